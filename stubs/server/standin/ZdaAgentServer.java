package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CellTrigger;
import unnamed.CellTriggerList;
import unnamed.ClientIdentity;
import unnamed.ClientMessage;
import unnamed.Configuration2;
import unnamed.CredentialsStruct;
import unnamed.IBeaconTrigger;
import unnamed.IBeaconTriggerListType;
import unnamed.IdValueSetting;
import unnamed.IntValue;
import unnamed.IntegerList;
import unnamed.LocationUpdate;
import unnamed.LocationSettings2;
import unnamed.LocationUpdateListType;
import unnamed.MacBeaconTrigger;
import unnamed.MaskedAddress;
import unnamed.MessageCounts;
import unnamed.MlCodec;
import unnamed.ModuleSettings;
import unnamed.NamedBeaconTrigger;
import unnamed.ParamListType;
import unnamed.PowerTrigger;
import unnamed.PowerTriggerList;
import unnamed.ScanPeriod;
import unnamed.ServiceConfig;
import unnamed.ServiceConfigList;
import unnamed.SmsCommand;
import unnamed.StringList;
import unnamed.StringValue;
import unnamed.TaggedEntry;
import unnamed.TriggerAction;
import unnamed.TriggerActionBatch;
import unnamed.TriggerActionListType;
import unnamed.TriggerCondition;
import unnamed.TriggerConditionListType;

/**
 * Stands in for the agent's two outside servers: the discovery service (GET
 * /discovery-service/api/v1/keys/KEY answers the endpoints of a known API key, 404 otherwise) and
 * the ZDA server at /zda, which decodes the agent's requests with the tree's own ML codec and
 * answers registration, configuration (with commands), device-info, location and flush requests in the same
 * format, and whose /inbox page lists the messages of the posted API key. Port 0 takes a free port. Keys,
 * settings, trigger rules and each project's messages come from a JSON data file; what the agent sends is kept
 * for whoever runs the server to read.
 */
public class ZdaAgentServer {
    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String> registered = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<LocationUpdate> locationUpdates = Collections.synchronizedList(new ArrayList<LocationUpdate>());
    private final List<Configuration2> requests = Collections.synchronizedList(new ArrayList<Configuration2>());
    private final Map<String, String> pushIds = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile boolean offline = false;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ZdaAgentServer(int port, InputStream dataFile) throws Exception {
        data = new JSONObject(new String(readAll(dataFile), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/discovery-service/api/v1/keys/", this::discovery);
        server.createContext("/zda", this::zda);
        server.createContext("/inbox", this::inbox);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** While offline the ZDA endpoint answers 503, as a server that can't be reached. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** What the app's zda_discovery_url setting must hold for the agent to find this server. */
    public String discoveryUrl() {
        return baseUrl() + "/discovery-service/api/v1/keys/";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Location updates received so far, live and flushed from the agent's cache. */
    public List<LocationUpdate> getLocationUpdates() {
        synchronized (locationUpdates) {
            return new ArrayList<LocationUpdate>(locationUpdates);
        }
    }

    /** The push registration id each registered device sent last. */
    public Map<String, String> getPushIds() {
        synchronized (pushIds) {
            return new HashMap<String, String>(pushIds);
        }
    }

    /** Every request received so far. */
    public List<Configuration2> getRequests() {
        synchronized (requests) {
            return new ArrayList<Configuration2>(requests);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void discovery(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String key = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
        JSONObject keys = data.optJSONObject("keys");
        if (keys == null || !keys.has(key)) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        try {
            JSONObject endpoints = new JSONObject();
            endpoints.put("zda", baseUrl() + "/zda");
            endpoints.put("inboxurl", baseUrl() + "/inbox");
            reply(exchange, 200, "application/json", new JSONObject().put("endpoints", endpoints).toString().getBytes("UTF-8"));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /**
     * The inbox page of the posted API key: the titles of the messages its data holds (none for
     * an unknown key).
     */
    private void inbox(HttpExchange exchange) throws IOException {
        String key = null;
        for (String param : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
            if (param.startsWith("API_KEY=")) {
                key = URLDecoder.decode(param.substring("API_KEY=".length()), "UTF-8");
            }
        }
        StringBuilder page = new StringBuilder("<html><body><h1>Inbox</h1><ul>");
        JSONObject messages = key == null ? null : data.optJSONObject("messages").optJSONObject(key);
        JSONArray items = messages == null ? new JSONArray() : messages.optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            page.append("<li>").append(items.optJSONObject(i).optString("title").replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</li>");
        }
        reply(exchange, 200, "text/html", page.append("</ul></body></html>").toString().getBytes("UTF-8"));
    }

    private void zda(HttpExchange exchange) throws IOException {
        if (offline) {
            readAll(exchange.getRequestBody());
            reply(exchange, 503, "text/plain", new byte[0]);
            return;
        }
        try {
            ClientMessage request = MlCodec.decode(exchange.getRequestBody());
            Configuration2 in = (Configuration2) request.request.getValue();
            requests.add(in);
            ClientMessage response = new ClientMessage();
            ModuleSettings out = (ModuleSettings) response.response.getValue();
            answer(in, out);
            reply(exchange, 200, "application/octet-stream", MlCodec.encode(response));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /**
     * Registration checks the key and password against the data file; every other request must
     * come from a registered GUID, or the client identity comes back invalid.
     */
    private void answer(Configuration2 in, ModuleSettings out) throws Exception {
        ClientIdentity client = (ClientIdentity) in.getEntryValue(in.identity);
        String guid = client != null ? client.clientId.getText(null) : null;
        CredentialsStruct credentials = (CredentialsStruct) in.getEntryValue(in.credentials);
        ClientIdentity identity = (ClientIdentity) out.identity.getValue();
        if (credentials != null) {
            String apiKey = credentials.api.getText(null);
            JSONObject key = data.getJSONObject("keys").optJSONObject(apiKey);
            boolean valid = key != null && key.getString("password").equals(credentials.password.getText(null));
            identity.valid.setBoolean(valid);
            if (valid) {
                registered.put(guid, apiKey);
                identity.security.setInt8(key.optInt("security", 0));
                identity.friendlyName.setText(key.getString("project"));
                identity.clientId.setText(key.optString("clientId", guid));
            }
            return;
        }
        if (guid == null || !registered.containsKey(guid)) {
            identity.valid.setBoolean(false);
            return;
        }
        out.identity.present = false;

        if (in.getEntryValue(in.config) != null) {
            addConfiguration(out);
            JSONArray commands = data.optJSONArray("commands");
            if (in.getEntryValue(in.smsCommand) != null && commands != null) {
                StringList list = (StringList) ((SmsCommand) out.smsCommand.getValue()).command.getValue();
                for (int i = 0; i < commands.length(); i++) {
                    StringValue command = list.createStringValue();
                    command.text = commands.getString(i);
                    list.add(command);
                }
            }
        }
        if (in.getEntryValue(in.pushId) != null) {
            pushIds.put(guid, in.pushId.getText(null));
        }
        MessageCounts seen = (MessageCounts) in.getEntryValue(in.messageCounts);
        String project = data.getJSONObject("keys").getJSONObject(registered.get(guid)).getString("project");
        if (seen != null && data.getJSONObject("messages").has(project)) {
            addMessageCounts(out, data.getJSONObject("messages").getJSONObject(project), seen.timestamp.getLong(0L));
        }
        LocationUpdateListType updates = (LocationUpdateListType) in.getEntryValue(in.locationUpdateList);
        if (updates != null) {
            updates.startIteration();
            for (LocationUpdate update = (LocationUpdate) updates.nextItem(); update != null; update = (LocationUpdate) updates.nextItem()) {
                locationUpdates.add(update);
            }
        }
    }

    private void addConfiguration(ModuleSettings out) throws Exception {
        JSONObject config = data.getJSONObject("config");
        ServiceConfigList configs = (ServiceConfigList) out.config.getValue();
        ServiceConfig sc = configs.createTrigger();
        sc.type.setIntValue(config.optInt("type", 0));
        sc.timestamp.setLong(config.getLong("timestamp"));
        sc.registered.setBoolean(true);
        if (config.has("name")) {
            sc.name.setText(config.getString("name"));
        }
        if (config.has("expiry")) {
            sc.expiry.setIntValue(config.getInt("expiry"));
        }
        JSONObject location = config.optJSONObject("location");
        if (location != null) {
            LocationSettings2 settings = (LocationSettings2) sc.locationSettings.getValue();
            settings.period.setIntValue(location.optInt("period", 0));
            settings.accuracy.setIntValue(location.optInt("accuracy", 50));
            settings.timeout.setIntValue(location.optInt("timeout", 90));
        }
        JSONObject triggers = config.optJSONObject("triggers");
        if (triggers != null) {
            ScanPeriod scan = (ScanPeriod) sc.triggers.getValue();
            scan.period.setIntValue(triggers.optInt("period", 60));
            scan.blePeriod.setIntValue(triggers.optInt("blePeriod", 60));
            JSONArray groupIds = triggers.getJSONArray("groups");
            IntegerList groups = (IntegerList) scan.groups.getValue();
            for (int i = 0; i < groupIds.length(); i++) {
                IntValue id = groups.createIntegerValue();
                id.value = groupIds.getInt(i);
                groups.add(id);
            }
        }
        JSONObject aux = config.optJSONObject("aux");
        if (aux != null) {
            ParamListType params = (ParamListType) sc.auxParam.getValue();
            for (Iterator<String> keys = aux.keys(); keys.hasNext(); ) {
                String key = keys.next();
                IdValueSetting param = params.newParams();
                param.id.setIntValue(Integer.parseInt(key));
                param.value.setText(aux.getString(key));
                params.add(param);
            }
        }
        configs.add(sc);
        addTriggers(out, data.optJSONObject("rules"));
    }

    /**
     * Each group carries at most one rule of each MAC and name kind (Wi-Fi MAC and SSID, Bluetooth
     * MAC and name: the agent stores those lists as they arrive), at most one power rule, at most
     * one cell rule and any number of iBeacon rules. A rule's event mask makes it a positive (bits
     * 1 and 2) or a negative one (bits 0 and 3).
     */
    private void addTriggers(ModuleSettings out, JSONObject rules) throws Exception {
        if (rules == null) {
            return;
        }
        TriggerConditionListType groups = (TriggerConditionListType) out.triggerGroups.getValue();
        JSONArray groupList = rules.getJSONArray("groups");
        for (int i = 0; i < groupList.length(); i++) {
            JSONObject group = groupList.getJSONObject(i);
            TriggerCondition condition = groups.newCondition();
            condition.id.setIntValue(group.getInt("id"));
            condition.timestamp.setLong(group.optLong("timestamp", 0L));
            addMacRule(condition.wifi, group.optJSONObject("wifi"));
            addNameRule(condition.wifiSsid, group.optJSONObject("wifiSsid"));
            addMacRule(condition.bluetooth3, group.optJSONObject("bluetooth"));
            addNameRule(condition.bluetooth3Name, group.optJSONObject("bluetoothName"));
            JSONObject power = group.optJSONObject("power");
            if (power != null) {
                PowerTriggerList list = (PowerTriggerList) condition.power.getValue();
                PowerTrigger rule = list.createTrigger();
                rule.levelLow.setIntValue(power.getInt("levelLow"));
                rule.levelHigh.setIntValue(power.getInt("levelHigh"));
                if (power.has("charging")) {
                    rule.charging.setBoolean(power.getBoolean("charging"));
                }
                rule.eventMask.setIntValue(power.getInt("eventMask"));
                addAction((IntegerList) rule.actions.getValue(), power.getInt("action"));
                list.add(rule);
            }
            JSONObject cell = group.optJSONObject("cell");
            if (cell != null) {
                CellTriggerList list = (CellTriggerList) condition.cell.getValue();
                CellTrigger rule = list.createTrigger();
                rule.id.setIntValue(cell.getInt("id"));
                rule.mcc.setIntValue(cell.getInt("mcc"));
                rule.mnc.setIntValue(cell.getInt("mnc"));
                rule.lac.setIntValue(cell.getInt("lac"));
                rule.eventMask.setIntValue(cell.getInt("eventMask"));
                addAction((IntegerList) rule.actions.getValue(), cell.getInt("action"));
                list.add(rule);
            }
            JSONArray beacons = group.optJSONArray("iBeacon");
            if (beacons != null) {
                IBeaconTriggerListType list = (IBeaconTriggerListType) condition.iBeacon.getValue();
                for (int j = 0; j < beacons.length(); j++) {
                    JSONObject beacon = beacons.getJSONObject(j);
                    IBeaconTrigger rule = list.newTrigger();
                    rule.uuid.setBytes(uuidBytes(beacon.getString("uuid")));
                    rule.major.setIntValue(beacon.getInt("major"));
                    rule.minor.setIntValue(beacon.getInt("minor"));
                    rule.rssiLow.setIntValue(beacon.getInt("rssiLow"));
                    rule.rssiHigh.setIntValue(beacon.getInt("rssiHigh"));
                    rule.eventMask.setIntValue(beacon.getInt("eventMask"));
                    addAction((IntegerList) rule.actions.getValue(), beacon.getInt("action"));
                    list.add(rule);
                }
            }
            groups.add(condition);
        }
        TriggerActionBatch batch = (TriggerActionBatch) out.triggerActions.getValue();
        batch.timestamp.setLong(rules.optLong("timestamp", 0L));
        TriggerActionListType actions = (TriggerActionListType) batch.triggerAction.getValue();
        JSONArray actionList = rules.getJSONArray("actions");
        for (int i = 0; i < actionList.length(); i++) {
            JSONObject item = actionList.getJSONObject(i);
            TriggerAction action = actions.newAction();
            action.id.setIntValue(item.getInt("id"));
            action.type7.setIntValue(item.getInt("type"));
            actions.add(action);
        }
    }

    private static void addMacRule(TaggedEntry list, JSONObject json) throws Exception {
        if (json != null) {
            MacBeaconTrigger rule = new MacBeaconTrigger(list.value.getType());
            setMac((MaskedAddress) rule.mac.getValue(), json.getString("mac"));
            setWindow(json, rule.rssiLow, rule.rssiHigh, rule.eventMask, rule.actions);
            list.value = rule;
            list.present = true;
        }
    }

    private static void addNameRule(TaggedEntry list, JSONObject json) throws Exception {
        if (json != null) {
            NamedBeaconTrigger rule = new NamedBeaconTrigger(list.value.getType());
            rule.name.setText(json.getString("name"));
            setWindow(json, rule.rssiLow, rule.rssiHigh, rule.eventMask, rule.actions);
            list.value = rule;
            list.present = true;
        }
    }

    private static void setWindow(JSONObject json, TaggedEntry rssiLow, TaggedEntry rssiHigh, TaggedEntry eventMask,
            TaggedEntry actions) throws Exception {
        rssiLow.setIntValue(json.getInt("rssiLow"));
        rssiHigh.setIntValue(json.getInt("rssiHigh"));
        eventMask.setIntValue(json.getInt("eventMask"));
        addAction((IntegerList) actions.getValue(), json.getInt("action"));
    }

    private static void addAction(IntegerList actions, int actionId) {
        IntValue id = actions.createIntegerValue();
        id.value = actionId;
        actions.add(id);
    }

    /** A full 48-bit address, in the masked-address wire form (prefix length, then 6 bytes). */
    private static void setMac(MaskedAddress address, String mac) throws Exception {
        byte[] bytes = new byte[7];
        bytes[0] = 48;
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            bytes[i + 1] = (byte) Integer.parseInt(parts[i], 16);
        }
        address.readFrom(new ByteArrayInputStream(bytes));
    }

    private static byte[] uuidBytes(String uuid) {
        UUID id = UUID.fromString(uuid);
        return ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
    }

    /**
     * The counts of the project's messages in the data file; they count as new until the agent
     * has been told of them (its timestamp reaches theirs).
     */
    private void addMessageCounts(ModuleSettings out, JSONObject messages, long seenTimestamp) throws Exception {
        MessageCounts counts = (MessageCounts) out.messageCounts.getValue();
        long timestamp = messages.getLong("timestamp");
        boolean news = seenTimestamp < timestamp;
        JSONArray items = messages.getJSONArray("items");
        counts.timestamp.setLong(timestamp);
        counts.newCount.setIntValue(news ? items.length() : 0);
        counts.totalCount.setIntValue(items.length());
        counts.unreadCount.setIntValue(messages.optInt("unreadCount", 0));
        counts.unacknowledgedCount.setIntValue(messages.optInt("unacknowledgedCount", 0));
        if (!news) {
            return;
        }
        StringList list = (StringList) counts.newGuids.getValue();
        for (int i = 0; i < items.length(); i++) {
            StringValue guid = list.createStringValue();
            guid.text = items.getJSONObject(i).getString("guid");
            list.add(guid);
        }
    }
}
