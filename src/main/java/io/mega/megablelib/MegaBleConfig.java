/*
 * Holds the fixed values a BLE link relies on, with no methods: GATT service, characteristic and
 * descriptor UUIDs for the main, log, DFU and EEG channels; tables from numeric type codes to
 * model name strings and from model names to size lists; and integer command and control codes.
 * Some command codes are public and the rest are package-private. Command codes all fit in one
 * byte, while the CTRL_ values are small flags whose meaning for 0 and 1 changes from field to
 * field.
 */
package io.mega.megablelib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Ble通信的相关描述
 */
public class MegaBleConfig {

  /* ======== UUID Start ===========*/
  static final UUID ROOT = UUID.fromString("0000FAB1-0000-1000-8000-00805f9b34fb");

  /**
   * Every main-channel UUID uses the Bluetooth base UUID and differs only in its 16-bit part:
   * 0xFAB2 to 0xFAB6, under the 0xFAB1 service.
   */
  static final UUID WRITE = UUID.fromString("0000FAB2-0000-1000-8000-00805f9b34fb");

  static final UUID WRITE_N = UUID.fromString("0000FAB3-0000-1000-8000-00805f9b34fb");
  static final UUID INDICATE = UUID.fromString("0000FAB4-0000-1000-8000-00805f9b34fb");

  static final UUID NOTIFY = UUID.fromString("0000FAB5-0000-1000-8000-00805f9b34fb");
  static final UUID READ = UUID.fromString("0000FAB6-0000-1000-8000-00805f9b34fb");

  /**
   * Standard Client Characteristic Configuration descriptor (0x2902); writing it on a
   * characteristic turns that characteristic's notifications or indications on or off.
   */
  static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

  /**
   * log
   */
  static final UUID LOG_SERVER = UUID.fromString("0000FAF1-0000-1000-8000-00805f9b34fb");
  static final UUID LOG_CTRL = UUID.fromString("0000FAF2-0000-1000-8000-00805f9b34fb");
  static final UUID LOG_DATA = UUID.fromString("0000FAF3-0000-1000-8000-00805f9b34fb");

  /*
   * dfu
   */
  static final UUID DFU_SERVICE_UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
  /**
   * The DFU UUIDs share their own 128-bit base rather than the Bluetooth one and differ only in
   * the first group, from 0x1530 for the service to 0x1534.
   */
  static final UUID DFU_CTRL_UUID = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
  static final UUID DFU_PACK_UUID = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
  static final UUID DFU_VERSION_UUID = UUID.fromString("00001534-1212-efde-1523-785feabcd123");

  /* EEG CH_CTRL UUID */
  static final UUID EEG_SVC_ROOT = UUID.fromString("F86AFEE0-8B6A-11E9-B0EB-80A589E0081A");
  static final UUID EEG_CH_CTRL = UUID.fromString("F86AFEE1-8B6A-11E9-B0EB-80A589E0081A");
  static final UUID EEG_CH_DATA = UUID.fromString("F86AFEE2-8B6A-11E9-B0EB-80A589E0081A");
  static final UUID EEG_CH_INFO = UUID.fromString("F86AFEE3-8B6A-11E9-B0EB-80A589E0081A");

  /* EEG LOG UUID */
  static final UUID EEG_SVC_LOG_ROOT = UUID.fromString("4999FEF0-8CFD-11E9-AF28-80A589E0081A");
  static final UUID EEG_CH_LOG_CTRL = UUID.fromString("4999FEF1-8CFD-11E9-AF28-80A589E0081A");
  static final UUID EEG_CH_LOG_DATA = UUID.fromString("4999FEF2-8CFD-11E9-AF28-80A589E0081A");

  /* EEG DFU */
  static final UUID EEG_SVC_DFU_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
  static final UUID EEG_CH_DFU_CTRL = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");
  /* ======== UUID End ===========*/


  static final Map<Integer, String> RING_SN_TYPE = new HashMap<Integer, String>() {
    {
      // Built with double-brace initialization, which creates an anonymous HashMap subclass. The
      // keys are 0 to 4 and 7, so get returns null for 5 and 6; 5 is a key of RING_TYPE_MAP
      // instead.
      put(0, "P11A");
      put(1, "P11B");
      put(2, "P11C");
      put(3, "P11D");
      put(7, "P11T");
      put(4, "E11D");
    }
  };

  /**
   * Maps one type code to several model names. Arrays.asList lists are fixed-size, so add or
   * remove on them throws UnsupportedOperationException.
   */
  static final Map<Integer, List<String>> RING_TYPE_MAP = new HashMap<Integer, List<String>>() {
    {
      put(5, Arrays.asList("C11E", "P11E", "P11F", "C11H", "P11G", "P11H"));
    }
  };


  /**
   * Keyed by exactly the six names listed under code 5 above, so each of those names resolves
   * here: C11E gives sizes 2 and 3, and every other name gives 1 and 2.
   */
  static final Map<String, List<Integer>> RING_SIZE_MAP = new HashMap<String, List<Integer>>() {
    {
      put("C11E", Arrays.asList(2, 3));
      put("P11E", Arrays.asList(1, 2));
      put("P11F", Arrays.asList(1, 2));
      put("C11H", Arrays.asList(1, 2));
      put("P11G", Arrays.asList(1, 2));
      put("P11H", Arrays.asList(1, 2));
    }
  };


  static final int CMD_TEST_CHARGER = 0x75;
  static final int CMD_TEST_SCREEN = 0x74;
  static final int CMD_TEST_OVER = 0xA0;

  static final int CMD_TEST_CPUID = 0x70;
  static final int CMD_TEST_FLASH = 0x71;
  /**
   * Of the test codes, only this one and CMD_TEST_COPY_IMAGE are public; the others are visible
   * only inside this package.
   */
  public static final int CMD_TEST_FAST_OLD = 0xFD;
  static final int CMD_TEST_GSENSOR = 0x72;
  static final int CMD_TEST_HR = 0x73;

  public static final int CMD_TEST_COPY_IMAGE = 0x9F;


  static final int CMD_TEST_PD = 0x76;
  static final int CMD_TEST_AD8232 = 0x77;
  static final int CMD_TEST_BQ25120 = 0x78;


  //基础监测
  public static final int CMD_MONITOR = 0xd0;

  /**
   * Has the same value 0xd0 as CMD_MONITOR, so one switch over command codes can't list both as
   * case labels, because the compiler rejects the duplicate.
   */
  public static final int CMD_V2_MODE_SPO_MONITOR = 0xd0;
  public static final int CMD_V2_MODE_ECG_BP = 0xd4;
  public static final int CMD_V2_MODE_SPORT = 0xd5;
  public static final int CMD_V2_MODE_DAILY = 0xd6;
  public static final int CMD_V2_MODE_LIVE_SPO = 0xd7;
  public static final int CMD_V2_ENABLED_HRV = 0xcd;
  public static final int CMD_V2_MODE_PULSE = 0xdb;  //脉搏波

  public static final int CMD_V2_PERIOD_MONITOR = 0xD9;


  /**
   * GLU配置
   */
  public static final int CMD_V2_SET_GLU = 0xdd;


  public static final int CMD_V2_GET_MODE = 0xf6;
  public static final int CMD_V2_GET_PERIOD_SETTING = 0xf8;
  public static final int CMD_V2_APP_NOTIFY_DFU_CMD = 0xd8;
  /**
   * Shares 0xFC with CTRL_BREATH_RATE_DATA, so the byte value alone does not say which of the two
   * is meant.
   */
  public static final int CMD_V2_CLEAR_FLASH_CACHE = 0xfc;
  public static final int CMD_V2_GET_BOOTUP_TIME = 0xf7;


  public final static int CMD_SETTIME = 0xE0;
  public final static int CMD_RESET = 0xE2;
  public final static int CMD_SETUSERINFO = 0xE3;
  //查询历史数据
  public final static int CMD_SYNCDATA = 0xEB;
  public final static int CMD_LIVECTRL = 0xED;
  //app查询 warn set
  static final int CMD_GETWARNINGSET = 0xEC;
  //app发送数据给手环 设置预警基准
  static final int CMD_SETWARNINGDATA = 0xE4;
  //设置屏幕状态
  static final int CMD_SETSCREENSTATE = 0xE5;
  //app获取屏幕设置
  static final int CMD_GETSCREENSET = 0xEE;
  static final int CMD_QUERYMONITORSTATUS = 0xF2;

  //查询全部原始数据
  static final int CMD_APP_GET_FULL_MEM_DATA = 0xF4;
  public final static int CMD_APP_CLEAR_DATA = 0xB8;
  static final int CMD_APP_SET_AFE_MODE_CMD = 0xE6;
  static final int CMD_APP_GET_MAP_OPERATION = 0xf5;


  /**
   * 硬件状态
   */
  static final int STATUS_LOW_POWER = 0xA1;
  public static final int CMD_FAKEBIND = 0xB0;
  public static final int CMD_FINDME = 0xB1;
  public static final int CMD_SHUTDOWN = 0xB2;


  public static final int CMD_NOTISTEP = 0xE9;
  public static final int CMD_NOTIBATT = 0xD2;
  static final int CTRL_HRV_DATA = 0xFB;
  static final int CTRL_BREATH_RATE_DATA = 0xFC;
  static final int CTRL_GLU_DATA = 0xFA;

  //每日数据
  static final int CTRL_DAILY_DATA = 0xF1;


  public static final int CMD_RAWDATA = 0xF0;
  public static final int CMD_CRASHLOG = 0xF3;

  /**
   * Live control uses 0 for start and 1 for stop, the reverse of CTRL_MONITOR_ON and
   * CTRL_NORMAL_ON, where 1 means on.
   */
  static final int CTRL_LIVE_START = 0;//启动监测
  static final int CTRL_LIVE_STOP = 1;//关闭监测

  static final int CTRL_RAWDATA_ON = 0;
  static final int CTRL_RAWDATA_OFF = 1;

  public final static int CMD_HEARTBEAT = 0xD3;

  static final int CTRL_AFE_SPO2 = 0x01;
  static final int CTRL_AFE_EHR = 0x02;
  static final int CTRL_MONITOR_DATA = 0xEF;

  /**
   * Looking up 3 and 4 in RING_SN_TYPE yields P11D and E11D, not C11G or C11H.
   */
  static final int C11G_TYPE = 3;
  static final int C11H_TYPE = 4;
  /**
   * Monitor control has three states, 0 off, 1 on and 2 paused, so it can't be treated as a
   * boolean.
   */
  static final int CTRL_MONITOR_OFF = 0;
  static final int CTRL_MONITOR_ON = 1;
  static final int CTRL_MONITOR_PAUSE = 2;

  static final int CTRL_NORMAL_ON = 0x01;
  static final int CTRL_NORMAL_OFF = 0x00;

  /**
   * 屏幕开关
   */
  static final int CTRL_SCREEN_ON = 0;
  /**
   * Screen control uses 0 for on and 1 for off, the opposite of CTRL_NORMAL_ON and
   * CTRL_NORMAL_OFF.
   */
  static final int CTRL_SCREEN_OFF = 1;

}
