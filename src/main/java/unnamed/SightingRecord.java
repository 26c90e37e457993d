/*
 * Mutable value object holding one sighting's readings and metadata, with equals and hashCode
 * defined over thirteen of its sixteen fields. status, label and region are left out, so records
 * differing only there compare equal. Both methods visit fields in the same order, id, count,
 * timestamp, tag, address, model, name, rssi, lastSeen, payload, temperature, serviceId,
 * batteryLevel, which keeps equal records hashing alike. Every field has a setter, so a record
 * changed while used as a hash key or set element can no longer be found.
 */
package unnamed;

import java.util.Date;

public final class SightingRecord {
    /**
     * count, rssi and temperature are primitive ints, so they default to 0 and are never null,
     * unlike the boxed batteryLevel, status and lastSeen.
     */
    private int count;
    private int rssi;
    private int temperature;
    private Byte batteryLevel;
    private Byte status;
    private String address;
    private Long lastSeen;
    private String serviceId;
    private String model;
    private String name;
    private String payload;
    private String id;
    private Date timestamp;
    private String tag;
    private String label;
    private String region;

    public final Byte getStatus() {
        return this.status;
    }

    public final void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public final void setStatus(Byte status) {
        this.status = status;
    }

    /**
     * The Integer argument is unboxed, so passing null throws a NullPointerException.
     */
    public final void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    /**
     * lastSeen is compared with Long.equals, so equal values held in separate Long objects still
     * match.
     */
    public final void setLastSeen(Long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * The Date is kept by reference, not copied, so changing it afterward also changes this
     * record's equality and hash.
     */
    public final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public final String getName() {
        return this.name;
    }

    public final void setBatteryLevel(Byte batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * As with temperature, a null count throws when unboxed.
     */
    public final void setCount(Integer count) {
        this.count = count;
    }

    public final void setPayload(String payload) {
        this.payload = payload;
    }

    public final int getRssi() {
        return this.rssi;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final Date getTimestamp() {
        return this.timestamp;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getPayload() {
        return this.payload;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    /**
     * Fields are compared in turn with null-safe equality for object fields, a null field matching
     * only null, and the first difference ends the check with false.
     */
    @Override
    public final boolean equals(Object other) {
        // Identical references are equal at once; null or an object of any other class is not.
        boolean same = true;
        if(this != other) {
            if(other == null) {
                same = false;
            } else if(this.getClass() != other.getClass()) {
                same = false;
            } else {
                SightingRecord record = (SightingRecord)other;
                if(this.id == null) {
                    if(record.id != null) {
                        return false;
                    }
                } else if(!this.id.equals(record.id)) {
                    return false;
                }

                if(this.count != record.count) {
                    same = false;
                } else {
                    // Dates are compared with Date.equals, which matches on the millisecond time
                    // value.
                    if(this.timestamp == null) {
                        if(record.timestamp != null) {
                            return false;
                        }
                    } else if(!this.timestamp.equals(record.timestamp)) {
                        return false;
                    }

                    if(this.tag == null) {
                        if(record.tag != null) {
                            return false;
                        }
                    } else if(!this.tag.equals(record.tag)) {
                        return false;
                    }

                    if(this.address == null) {
                        if(record.address != null) {
                            return false;
                        }
                    } else if(!this.address.equals(record.address)) {
                        return false;
                    }

                    if(this.model == null) {
                        if(record.model != null) {
                            return false;
                        }
                    } else if(!this.model.equals(record.model)) {
                        return false;
                    }

                    if(this.name == null) {
                        if(record.name != null) {
                            return false;
                        }
                    } else if(!this.name.equals(record.name)) {
                        return false;
                    }

                    // The int fields count, rssi and temperature are compared with == and clear
                    // the result instead of returning early; both paths give false.
                    if(this.rssi != record.rssi) {
                        same = false;
                    } else {
                        if(this.lastSeen == null) {
                            if(record.lastSeen != null) {
                                return false;
                            }
                        } else if(!this.lastSeen.equals(record.lastSeen)) {
                            return false;
                        }

                        if(this.payload == null) {
                            if(record.payload != null) {
                                return false;
                            }
                        } else if(!this.payload.equals(record.payload)) {
                            return false;
                        }

                        if(this.temperature != record.temperature) {
                            same = false;
                        } else {
                            if(this.serviceId == null) {
                                if(record.serviceId != null) {
                                    return false;
                                }
                            } else if(!this.serviceId.equals(record.serviceId)) {
                                return false;
                            }

                            // batteryLevel uses Byte.equals, so the same level in separate Byte
                            // objects still matches.
                            if(this.batteryLevel == null) {
                                if(record.batteryLevel != null) {
                                    same = false;
                                }
                            } else if(!this.batteryLevel.equals(record.batteryLevel)) {
                                same = false;
                            }
                        }
                    }
                }
            }
        }

        return same;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Uses the usual 31-multiplier fold starting from 1, adding 0 for any null object field and
     * the raw value for count, rssi and temperature.
     */
    @Override
    public final int hashCode() {
        int batteryHash = 0;
        int idHash;
        if(this.id == null) {
            idHash = 0;
        } else {
            idHash = this.id.hashCode();
        }

        // Example: with id null and count 5 this gives (31 + 0) * 31 + 5 = 966; later steps keep
        // multiplying by 31, and int overflow simply wraps.
        int withCount = (31 + idHash) * 31 + this.count;
        int timestampHash;
        if(this.timestamp == null) {
            timestampHash = 0;
        } else {
            timestampHash = this.timestamp.hashCode();
        }

        // Timestamp is folded in before tag, keeping the order equals uses.
        int withTag = (this.tag == null ? 0 : this.tag.hashCode()) + (withCount * 31 + timestampHash) * 31;
        int withAddress = (this.address == null ? 0 : this.address.hashCode()) + withTag * 31;
        int shifted = withAddress * 31;
        int modelHash;
        if(this.model == null) {
            modelHash = 0;
        } else {
            modelHash = this.model.hashCode();
        }

        int withModel = shifted + modelHash;
        int nameHash;
        if(this.name == null) {
            nameHash = 0;
        } else {
            nameHash = this.name.hashCode();
        }

        // The name hash and then rssi are folded in here, followed by lastSeen and payload below.
        int withRssi = (withModel * 31 + nameHash) * 31 + this.rssi;
        int lastSeenHash;
        if(this.lastSeen == null) {
            lastSeenHash = 0;
        } else {
            lastSeenHash = this.lastSeen.hashCode();
        }

        int payloadHash;
        if(this.payload == null) {
            payloadHash = 0;
        } else {
            payloadHash = this.payload.hashCode();
        }

        int withPayload = (withRssi * 31 + lastSeenHash) * 31 + payloadHash;
        int serviceIdHash;
        if(this.serviceId == null) {
            serviceIdHash = 0;
        } else {
            serviceIdHash = this.serviceId.hashCode();
        }

        // temperature enters as its raw int value, negative values included.
        int withServiceId = (withPayload * 31 + this.temperature) * 31 + serviceIdHash;
        if(this.batteryLevel != null) {
            batteryHash = this.batteryLevel.hashCode();
        }

        return withServiceId * 31 + batteryHash;
    }

    public final String getId() {
        return this.id;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getTag() {
        return this.tag;
    }

    public final Long getLastSeen() {
        return this.lastSeen;
    }

    /**
     * Unlike temperature and count, battery level and status may come back null when never set.
     */
    public final Byte getBatteryLevel() {
        return this.batteryLevel;
    }

    /**
     * Boxed on return, so this never yields null; a temperature never set reads as 0.
     */
    public final Integer getTemperature() {
        return this.temperature;
    }

    /**
     * Likewise returns 0 rather than null for a count never set.
     */
    public final Integer getCount() {
        return this.count;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getRegion() {
        return this.region;
    }
}
