package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentWireTest {

    @Test
    public void configMessageWithSettingsAndTriggerRulesDecodesEqual() throws Exception {
        ClientMessage message = new ClientMessage();
        ModuleSettings settings = message.response.getValue();
        ServiceConfigList configs = settings.config.getValue();
        ServiceConfig config = configs.createTrigger();
        config.type.setIntValue(1);
        config.serverUrl.setText("http://127.0.0.1:8181/zda");
        config.expiry.setIntValue(30);
        configs.add(config);

        TriggerConditionListType groups = settings.triggerGroups.getValue();
        TriggerCondition group = groups.newCondition();
        group.id.setIntValue(7);
        group.timestamp.setInt64(1234L);
        IBeaconTriggerListType beacons = group.iBeacon.getValue();
        IBeaconTrigger rule = beacons.newTrigger();
        rule.uuid.setBytes(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 });
        rule.major.setIntValue(40000);
        rule.rssiLow.setIntValue(-90);
        rule.eventMask.setIntValue(2);
        IntegerList actions = rule.actions.getValue();
        IntValue action = actions.createIntegerValue();
        action.value = 5;
        actions.add(action);
        beacons.add(rule);
        groups.add(group);

        ClientMessage decoded = MlCodec.decode(MlCodec.encode(message));

        assertTrue(decoded.isEqualTo(message));
        ModuleSettings decodedSettings = decoded.response.getValue();
        ServiceConfigList decodedConfigs = decodedSettings.config.getValue();
        decodedConfigs.startIteration();
        ServiceConfig decodedConfig = (ServiceConfig) decodedConfigs.nextItem();
        assertEquals("http://127.0.0.1:8181/zda", decodedConfig.serverUrl.getText(null));
        assertEquals(30, decodedConfig.expiry.getIntValue(0));
        TriggerConditionListType decodedGroups = decodedSettings.triggerGroups.getValue();
        decodedGroups.startIteration();
        TriggerCondition decodedGroup = (TriggerCondition) decodedGroups.nextItem();
        assertEquals(1234L, decodedGroup.timestamp.getInt64(0L));
        IBeaconTriggerListType decodedBeacons = decodedGroup.iBeacon.getValue();
        decodedBeacons.startIteration();
        IBeaconTrigger decodedRule = (IBeaconTrigger) decodedBeacons.nextItem();
        assertEquals(40000, decodedRule.major.getIntValue(0));
        assertArrayEquals(rule.uuid.getBytes(null), decodedRule.uuid.getBytes(null));
        assertEquals(5, ProtoUtils.getFirstEntryValue((IntegerList) decodedRule.actions.getValue()));
    }
}
