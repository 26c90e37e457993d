package unnamed;

import java.util.Arrays;

/**
 * iBeacon data parsed from BLE advertising data.
 */
public class IBeacon {
    protected byte[] uuidBytes;
    protected int major;
    protected int minor;
    protected int txPower;
    protected int proximity;
    protected Double distance;

    /**
     * Instances come only from parseIBeacon or subclasses.
     */
    protected IBeacon() {
        super();
    }

    /**
     * Negative distance gives 0, under 0.5 m gives 3, up to and including 4 m gives 2, and beyond
     * gives 1. Example: 4.0 m is near and 4.01 m is far.
     */
    protected static int proximityFor(double distance) {
        int result;

        if (distance < 0) {
            result = 0;
        } else if (distance < 0.5) {
            result = 3;
        } else if (distance <= 4) {
            result = 2;
        } else {
            result = 1;
        }

        return result;
    }

    /**
     * Parse the given advertising data.  Look for an advertising structure that
     * indicates iBeacon format.  Return an IBeacon if the iBeacon structure was
     * found and parsed OK, or null if not.
     *
     * @param advertisement Advertising data.
     * @param rssi RSSI to use to calculate iBeacon distance.
     */
    public static IBeacon parseIBeacon(byte[] advertisement, int rssi) {
        IBeacon result = null;
        int offset;
        boolean parsedIbeacon = false;

        if (advertisement != null) {
            // Looks for the four marker bytes starting at offsets 2 to 5. Requiring offset + 24 <
            // length keeps every byte read below inside the array.
            for (offset = 2;
                 (offset <= 5) && (offset + 24 < advertisement.length) && !parsedIbeacon;
                 ++offset) {
                if (((advertisement[offset] & 0xff) == 0x4c) && ((advertisement[offset + 1] & 0xff) == 0x00) &&
                ((advertisement[offset + 2] & 0xff) == 0x02) &&
                ((advertisement[offset + 3] & 0xff) == 0x15)) {
                    parsedIbeacon = true;
                }
            }

            if (parsedIbeacon) {
                result = new IBeacon();

                // Get 'offset' back to the value it had when the data was
                // found.
                --offset;

                // Parse UUID bytes.

                byte[] uuidBytes = new byte[16];
                // Layout after the marker: UUID at +4..+19, major at +20..+21, minor at +22..+23,
                // tx power at +24.
                System.arraycopy(advertisement, offset + 4, uuidBytes, 0, 16);
                result.uuidBytes = uuidBytes;

                // Parse major and minor.

                result.major =
                    (((advertisement[offset + 20] & 0xff) * 256) +
                     ((advertisement[offset + 21] & 0xff)));
                // Big-endian unsigned, so bytes 0x01 0x02 give 258; both values range 0..65535.
                result.minor =
                    (((advertisement[offset + 22] & 0xff) * 256) +
                     ((advertisement[offset + 23] & 0xff)));

                // Parse tx power.

                result.txPower = advertisement[offset + 24];

                // Estimate distance & compute proximity.

                result.distance =
                    estimateDistance(result.txPower, rssi);
                // The byte keeps its sign, so 0xC8 gives a tx power of -56.
                result.proximity =
                    proximityFor(result.distance != null ? result.distance.doubleValue() : -1);
            }
        }

        return result;
    }
    
    /**
     * Calculate distance in meters based on radio signal strength and the
     * signal power measured at 1 meter distance.
     * @param measuredPower Radio signal power measured at 1 meter.
     * @param rssi Radio signal strength.
     * @return Distance in meters, or null if rssi is not negative.
     */
    protected static Double estimateDistance(int measuredPower, double rssi) {
        // Ratio example: rssi -59 with power -59 gives ratio 1.0, so 0.89976 + 0.111, about 1.01
        // m. rssi -50 gives ratio 0.847, and 0.847^10 is about 0.19 m.
        Double result;

        // A non-negative rssi yields null.
        if (rssi >= 0) {
            result = null;
        } else {
            double temp = (rssi * 1.0) / measuredPower;

            if (temp < 1.0) {
                result = Math.pow(temp, 10);
            } else {
                result =
                    (Math.pow(temp, 7.7095) * 0.89976) + 0.111;
            }
        }

        return result;
    }

    /**
     * Get the major value.
     */
    public int getMajor() {
        return major;
    }

    /**
     * Get the minor value.
     */
    public int getMinor() {
        return minor;
    }

    /**
     * Get the proximity indicator.  Possible values are:
     * <ul>
     * <li>0 = unknown</li>
     * <li>1 = far</li>
     * <li>2 = near</li>
     * <li>3 = immediate.</li>
     * </ul>
     */
    public int getProximity() {
        return proximity;
    }

    /**
     * Get the estimated distance between the beacon and the detector in meters.
     */
    public Double getDistance() {
        return distance;
    }

    /**
     * Get the bytes of the UUID.
     */
    public byte[] getUuidBytes() {
        return uuidBytes;
    }

    /**
     * Get the UUID as a string.
     */
    public String getUuid() {
        String result;

        if (uuidBytes == null) {
            result = null;
        } else {
            String temp = StringUtils.toHex(uuidBytes);

            // The 32 hex digits are split 8-4-4-4-12; this needs 16 bytes, which parseIBeacon
            // always supplies.
            result = temp.substring(0, 8) + "-" +
                     temp.substring(8, 12) + "-" +
					 temp.substring(12, 16) + "-" +
					 temp.substring(16, 20) + "-" +
					 temp.substring(20, 32);
        }

        return result;
    }

    /**
     * Compare with another object to determine equality.
     * @param other Another object.
     * @return True if other contains the same data, or false if not.
     */
    @Override
    public boolean equals(Object other) {
        // Only major, minor and UUID are compared; tx power, distance and proximity are ignored.
        boolean result = true;

        if (this == other) {
            result = true;
        } else if (other == null) {
            result = false;
        } else if (!(other instanceof IBeacon)) {
            result = false;
        } else {
            IBeacon otherBeacon =
                (IBeacon)other;

            if (major != otherBeacon.major) {
                result = false;
            } else if (minor != otherBeacon.minor) {
                result = false;
            } else if (!Arrays.equals(uuidBytes, otherBeacon.uuidBytes)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Calculate the hash code for this object.
     * @return Hash code.
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, keeping the two consistent.
        final int prime = 31;
        int result = 1;
        result = prime * result + major;
        result = prime * result + minor;
        result = prime * result + Arrays.hashCode(uuidBytes);
        return result;
    }
}
