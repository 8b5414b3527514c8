/*
 * Drives one model of Bluetooth LE pressure device through a request and reply protocol. Each
 * operation builds a short command, frames it with TR03PacketUtility.makeCommand and writes it. It
 * then hands a shared response parser the expected payload length, a timeout and a callback that
 * turns the reply into a status, record, time, version or pressure value. Operations needing
 * several values send each next request from the previous reply's onSuccess, and an onFailure ends
 * the chain by passing its error code to the caller's listener. Monitor mode starts a thread over
 * a separate notify parser instead, and stop interrupts it. Pressure calibration uses two float
 * coefficients that are read once and then kept in fields, so raw device values and pressures
 * convert linearly in either direction.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.ble.bluetooth.IBle;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.AValritiaBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TComplianceRecord;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaBoardInfo;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaVersionInfo;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.ble.utility.TConstant;
import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TDateUtility;
import com.valritia.inaplab.service.ble.utility.TMathUtility;
import com.valritia.inaplab.service.ble.utility.TStringUtility;

import logging.LogUtils;


import java.util.Date;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Driver for the R03 model. Most public methods are asynchronous and report through an
 * IDeviceAccess listener, calling onSuccess once with the converted value or onFailure with an
 * error code. Exceptions thrown while sending are logged and not rethrown, and in that case the
 * listener is not called.
 */
@Slf4j
public class TR03Device extends AValritiaBleDevice {
  public final static String TAG = TR03Device.class.getSimpleName();
  public final static UUID UUID_SERVICE = UUID.fromString("569a1101-b87f-490c-92cb-11ba5ea5167c");
  public final static UUID UUID_READ = UUID.fromString("569a2000-b87f-490c-92cb-11ba5ea5167c");
  public final static UUID UUID_WRITE = UUID.fromString("569a2001-b87f-490c-92cb-11ba5ea5167c");

  ////////////////////// constants ///////////////////////////
  public final static long TIME_OUT = 2000;
  /**
   * Bytes per compliance record in a reply. getComplianceRecord expects 2 plus count times this
   * many payload bytes.
   */
  public final static int COMPLIANCE_RECORD_SIZE = 16;
  ////////////////////// private variables ///////////////////////////
  private Thread threadNotify = null;
  private Thread checkThread = null;

  private R03_ResponseParser r03_responseParser = null;
  /**
   * One response parser reused by every getResponse call. Its listener, payload length and timeout
   * are overwritten for each request, so a new request replaces the settings of any request still
   * waiting.
   */
  private TR03ResponseParser parserResponse = null;
  /**
   * Notify parser for monitor mode. Whichever of startMonitor or enterMonitor runs first creates
   * it, and each later call reconfigures it. It runs on threadNotify.
   */
  private TR03NotifyParser parserNotify = null;
  /**
   * Number of record slots on the device. getComplianceRecord wraps startIndex with it, and
   * getMaxComplianceRecord reports it.
   */
  private int maxComplianceRecord = 1279;

  private String address;
  private String serialNo;
  /**
   * Calibration slope and offset. Both are null until getCoefficient reads them, and once both are
   * set they are reused for the life of this object.
   */
  private Float coeffA;
  private Float coeffB;
  /**
   * Time the last monitor status was passed on. startMonitor clears it, and the notify callback
   * compares the current time against it to throttle.
   */
  private Date lastMonitor;

  ////////////////////////////////////////////////////////////
  public TR03Device(Context context, IBle ble, BluetoothDevice device) {
    // Hands TConstant.R03 to the base class, which supplies the queue, write and parsing members
    // used below.
    super(context, ble, device, TConstant.R03);
  }
  ////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////
  @Override
  public DeviceType deviceType() {
    return DeviceType.iNAP;
  }

  @Override
  public DeviceModel deviceModel() {
    return DeviceModel.r03;
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void getCurrentStatus(IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
    try {
      // Starts from zeros because each field is filled by a different reply. The object reaches
      // the listener only after all three replies have arrived.
      TValritiaStatus status = new TValritiaStatus();
      status.setPressure(0.0f);
      status.setBattery(0.0f);
      status.setStatus(0);

      // First of three chained requests: pressure as a float from a 4-byte payload, then battery
      // level from 4 bytes, then a 1-byte status flag. A failure at any step stops the chain and
      // reports that step's error code.
      getResponse(TR03PacketUtility.GET_PRESSURE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          status.setPressure(result.toFloat(0));

          getResponse(TR03PacketUtility.GET_BATTERY_LEVEL, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
              // makeStatusBatteryLevel converts the raw float into the battery field of status.
              TR03PacketUtility.makeStatusBatteryLevel(result.toFloat(0), status);

              getResponse(TR03PacketUtility.GET_CURRENT_STATUS, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
                  // makeStatusFlag spreads the status byte into the flags of status before the
                  // completed object goes to the listener.
                  TR03PacketUtility.makeStatusFlag(result.toByte(0), status);

                  if (listener != null) {
                    listener.onSuccess(subject, status);
                  }
                }

                @Override
                public void onFailure(IValritiaDevice subject, int errorCode) {
                  notifyError(listener, errorCode);
                }
              }, 1, TIME_OUT);
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          }, 4, TIME_OUT);
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 4, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void getBoardInfo(IDeviceAccess<IValritiaDevice, TValritiaBoardInfo> listener) {
    try {
      TValritiaBoardInfo boardInfo = new TValritiaBoardInfo();
      // bt refers to the GET_DEVICE_INFO array itself rather than a copy, so byte 1 is written
      // into that array. The three requests below set it to 1, 0 and 3 in turn, each just before
      // its own send.
      byte[] bt = TR03PacketUtility.GET_DEVICE_INFO;
      bt[1] = 1;

      getResponse(bt, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener != null) {
            // Selector 1 returns one byte, shown as hex text for the firmware version. Fields are
            // filled only when a listener exists, but the next request is sent either way.
            boardInfo.setFwVersion(TStringUtility.byteToHexString(result.toByte(0)));
          }

          byte[] bt2 = TR03PacketUtility.GET_DEVICE_INFO;
          bt2[1] = 0;

          getResponse(bt2, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
              if (listener != null) {
                boardInfo.setPcbVersion(TStringUtility.byteToHexString(result.toByte(0)));
              }

              byte[] bt3 = TR03PacketUtility.GET_DEVICE_INFO;
              bt3[1] = 3;

              getResponse(bt3, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
                  if(listener != null) {
                    // Selector 3 returns an 8-byte payload read as text for the PCB serial. The
                    // listener receives boardInfo only after this third reply.
                    boardInfo.setPcbSerialNo(result.toString(0));

                    listener.onSuccess(subject, boardInfo);
                  }
                }

                @Override
                public void onFailure(IValritiaDevice subject, int errorCode) {
                  notifyError(listener, errorCode);
                }
              }, 8, TIME_OUT);
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          }, 1, TIME_OUT);
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 1, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void startMonitor(int interval, IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
    try {
      // Cleared so that throttling restarts with this start rather than timing from an earlier
      // monitor session.
      lastMonitor = null;

      // add notify
      IDeviceAccess<IValritiaDevice, IValritiaPacket> notifyAdd = new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener == null) {
            return;
          }

          Date currentTime = new Date();
          // Notifications are passed on only when at least interval seconds have passed since
          // the last one passed on. Any others are dropped.
          if (TDateUtility.differentInSecond(lastMonitor, currentTime) >= interval) {
            lastMonitor = currentTime;

            // toStatus decodes the 9-byte notification payload into a status.
            listener.onSuccess(subject, result.toStatus());
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      };

      // create executing thread
      if (parserNotify == null) {
        // Created once with a 9-byte payload and a timeout of -1. If it already exists, the
        // setters in onSuccess give it this call's callback instead.
        parserNotify = new TR03NotifyParser(this, queue, notifyAdd, 9, -1, TIME_OUT);
      }

      // enter monitor mode
      getResponse(TR03PacketUtility.ENTER_MONITOR_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          // clear queue
          queue.clear();

          // Reapplied each time because the parser may still hold the queue and callback of an
          // earlier startMonitor or enterMonitor call.
          parserNotify.setQueue(queue);
          parserNotify.setListener(notifyAdd);
          parserNotify.setPayloadLength(9);
          parserNotify.setTimeout(-1);

          // Each successful start makes a new thread for the same parser, after interrupting any
          // earlier one. stop interrupts the most recent one.
          if (threadNotify != null) {
            threadNotify.interrupt();
          }
          // A fresh Thread is needed per start because a Java Thread cannot be started twice. The
          // parser object itself is shared across starts.
          threadNotify = new Thread(parserNotify);
          threadNotify.start();
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 0, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  @Override
  public void stopMonitor(IDeviceAccess<IValritiaDevice, Integer> listener) {
    // Stopping monitor mode is the same as stop: the notify thread is interrupted and the exit
    // command is sent.
    this.stop(listener);
  }

  /**
   * Same as startMonitor except that every notification is passed on. There is no interval
   * throttling and lastMonitor is not reset.
   */
  @Override
  public void enterMonitor(IDeviceAccess<IValritiaDevice, TValritiaStatus> listener) {
    try {
      // add notify
      IDeviceAccess<IValritiaDevice, IValritiaPacket> notifyAdd = new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener != null) {
            TValritiaStatus status = result.toStatus();
            listener.onSuccess(subject, status);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      };

      // create executing thread
      if (parserNotify == null) {
        parserNotify = new TR03NotifyParser(this, queue, notifyAdd, 9, -1, TIME_OUT);
      }

      // enter monitor mode
      getResponse(TR03PacketUtility.ENTER_MONITOR_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          // clear queue
          queue.clear();

          parserNotify.setQueue(queue);
          parserNotify.setListener(notifyAdd);
          parserNotify.setPayloadLength(9);
          parserNotify.setTimeout(-1);

          if (threadNotify != null) {
            threadNotify.interrupt();
          }
          threadNotify = new Thread(parserNotify);
          threadNotify.start();
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 0, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void stop(IDeviceAccess<IValritiaDevice, Integer> listener) {
    try {
      // stop thread
      if (threadNotify != null) {
        // Interrupted before the exit command, so the notify thread is told to stop before
        // getResponse clears the queue it reads. The field still holds the interrupted thread,
        // which a later start interrupts again before replacing it.
        threadNotify.interrupt();
      }

      if (checkThread != null) {
        checkThread.interrupt();
        checkThread = null;
      }

      // exit monitor mode
      getResponse(TR03PacketUtility.EXIT_MONITOR_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          // The exit command has no payload, and success is reported as 0.
          if (listener != null) {
            listener.onSuccess(subject, 0);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 0, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void getMaxComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> listener) {
    // Answers at once from the field, without contacting the device.
    if (listener != null) {
      listener.onSuccess(this, maxComplianceRecord);
    }
  }

  @Override
  public void getCountOfComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> listener) {
    try {
      getResponse(TR03PacketUtility.GET_COMPLIANCE_RECORD_SIZE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener != null) {
            // Reads the 2-byte count as a signed short. The next line widens a negative to its
            // unsigned value, so a raw 0xFFFF read as -1 becomes 65535, while 1 stays 1.
            int size = result.toShort(0);

            // 0x00000< 範圍
            if(size<0x00) size = (size & 0xFFFF);

            listener.onSuccess(subject, size);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 2, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void getComplianceRecord(int startIndex, int count, IDeviceAccess<IValritiaDevice, TComplianceRecord> listener) {
    // Wraps the start into the slot range with Java's remainder: 1300 becomes 21 and 1279 becomes
    // 0. A negative startIndex keeps a negative remainder, since % takes the sign of the dividend.
    final int index = (startIndex % maxComplianceRecord);

    byte[] command = new byte[TR03PacketUtility.GET_COMPLIANCE_RECORD.length];
    // The index fills command bytes 1 and 2 in the order shortToBytes returns with the false flag,
    // and the count fills byte 3.
    byte[] bytes = TMathUtility.shortToBytes((short)index, false);

    command[0] = TR03PacketUtility.GET_COMPLIANCE_RECORD[0];
    log.info("TR03 getComplianceRecord index: "+new Gson().toJson(index) + " binIndex: "+new Gson().toJson(bytes));
    command[1] = bytes[0];
    command[2] = bytes[1];
    // Only the low 8 bits of count go into the command; a count of 5 sends 0x05.
    command[3] = (byte) (count & 0xFF);
    // The expected payload is 2 bytes plus 16 per record, and the timeout grows with the count.
    // For count 5 that is 82 bytes and 5 times TIME_OUT, which is 10000.
    int length = 2 + count * COMPLIANCE_RECORD_SIZE;
    long timeout = count * TIME_OUT;
    log.info("TR03 getComplianceRecord command: "+new Gson().toJson(command) + " Timeout: "+timeout+" RecordSize: "+length);

    getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
      @Override
      public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
        if (listener != null) {
          // The packet converts its whole payload into one TComplianceRecord.
          listener.onSuccess(subject, result.toComplianceRecord());
        }
      }

      @Override
      public void onFailure(IValritiaDevice subject, int errorCode) {
        LogUtils.logWithValue("TR03 getComplianceRecord errorCode: ",errorCode, log);
        notifyError(listener, errorCode);
      }
    }, length, timeout);
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void resetComplianceRecord(IDeviceAccess<IValritiaDevice, Integer> listener) {
    try {
      getResponse(TR03PacketUtility.RESET_COMPLIANCE_RECORD, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener != null) {
            // RESET_COMPLIANCE_RECORD gets a reply with no payload, and success is reported as 0.
            listener.onSuccess(subject, 0);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 0, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  @Override
  public void getPwm(IDeviceAccess<IValritiaDevice, Integer> listener) {
    try {
      getResponse(TR03PacketUtility.GET_PWM, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          // Scales the unsigned byte 0..255 to a percent: 128 gives round(50.2) = 50 and 255 gives
          // 100. The & 0xFF keeps bytes above 127 positive.
          int pwm = (int) Math.round((result.toByte(0) & 0xFF) / (double) 255 * 100);
          listener.onSuccess(subject, pwm);
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 1, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  @Override
  public void setPwm(int value, IDeviceAccess<IValritiaDevice, Integer> listener) {
    try {
      byte[] command = new byte[TR03PacketUtility.SET_PWM.length];

      command[0] = TR03PacketUtility.SET_PWM[0];
      // Inverse of getPwm's scaling: 50 percent gives round(127.5) = 128, and 100 gives 255,
      // stored as the byte 0xFF. The reply has no payload.
      command[1] = (byte) Math.round(value / (float) 100 * 255);

      getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener != null) {
            listener.onSuccess(subject, 0);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 0, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public boolean validateCompliance(TComplianceRecord record) {
    // Rejects a record that is null, whose start year is not after TDate.START_YEAR, or whose
    // treatment is below 240. A treatment of exactly 240 passes.
    if (record == null) {
      return false;

    } else if (record.getStartDate().getYear() <= TDate.START_YEAR) {
      return false;

    } else if (record.getTreatment() < 240) { // 4 mins.
      return false;
    }

    return true;
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void getCurrentTime(IDeviceAccess<IValritiaDevice, TDate> listener) {
    try {
      TDate currentTime = new TDate();

      getResponse(TR03PacketUtility.GET_RTCC_TIME, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          // Only the first six payload bytes are used. If subArray yields null, the call ends with
          // ERROR_NULL_POINTER and no time zone request is sent.
          byte[] bytes = TMathUtility.subArray(result.getPayload(), 0, 6);
          if (bytes == null) {
            notifyError(listener, TConstant.ERROR_NULL_POINTER);
            return;
          }

          // payload seq. to get: second/minute/hour/day/month/year
          int year = (2000 + TMathUtility.bcdToInt((byte) (bytes[5] & 0xFF))); // BCD
          // Each byte is masked before BCD decoding, and the year byte is added to 2000, so 0x24
          // gives 2024. The month mask 0x1F clears bit 5, which setCurrentTime sets for a leap
          // year, so a leap-year month still decodes to its plain value.
          int month = (TMathUtility.bcdToInt((byte) (bytes[4] & 0x1F))); // BCD
          int day = (TMathUtility.bcdToInt((byte) (bytes[3] & 0x3F))); // BCD
          // The hour byte is decoded unmasked. setCurrentTime clears bit 6 of the hour it writes.
          int hour = (TMathUtility.bcdToInt((byte) (bytes[2] & 0xFF))); // BCD
          int minute = (TMathUtility.bcdToInt((byte) (bytes[1] & 0x7F))); // BCD
          int second = (TMathUtility.bcdToInt((byte) (bytes[0] & 0x7F))); // BCD

          currentTime.setYear(year);
          currentTime.setMonth(month);
          currentTime.setDay(day);
          currentTime.setHour(hour);
          currentTime.setMinute(minute);
          currentTime.setSecond(second);

          // get time zone
          getTimeZone(new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
              if(TMathUtility.subArray(result.getPayload(), 0, 2) == null) {
                notifyError(listener, TConstant.ERROR_NULL_POINTER);
                return;
              }

              // The signed 2-byte offset may be in hours or minutes. Values of 12 and above, or
              // -12 and below, are divided by 60 with truncation toward zero, so 480 becomes 8,
              // -300 becomes -5 and 330 becomes 5. Values such as 8 or -5 are kept as hours.
              int timeZone = result.toShort(0);
              if(timeZone >= 0) {
                if(timeZone >= 12) {
                  timeZone = (timeZone / 60);
                }
              } else {
                if(timeZone <= -12) {
                  timeZone = (timeZone / 60);
                }
              }

              // The time zone request starts only after the clock reply, so both results reach the
              // listener together in one TDate.
              currentTime.setTimeZone(timeZone);

              if (listener != null) {
                listener.onSuccess(subject, currentTime);
              }
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          });
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 6, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void setCurrentTime(TDate currentTime, IDeviceAccess<IValritiaDevice, Integer> listener) {
    try {
      byte[] command = new byte[TR03PacketUtility.SET_RTCC_TIME.length];

      // After the opcode the layout is second, minute, hour, week of month, day, month and year
      // offset from 2000, each encoded by intToBcd.
      command[0] = TR03PacketUtility.SET_RTCC_TIME[0];
      command[1] = TMathUtility.intToBcd(currentTime.getSecond());
      command[2] = TMathUtility.intToBcd(currentTime.getMinute());
      // Bit 6 of the hour byte is cleared after encoding.
      command[3] = TMathUtility.clearBit(TMathUtility.intToBcd(currentTime.getHour()), 6);
      command[4] = TMathUtility.intToBcd(currentTime.getWeekOfMonth());
      command[5] = TMathUtility.intToBcd(currentTime.getDay());
      byte intToBcd = TMathUtility.intToBcd(currentTime.getMonth());
      // Bit 5 of the month byte carries the leap-year flag, which getCurrentTime masks out with
      // 0x1F when reading.
      command[6] = currentTime.isLeapYear() ? TMathUtility.setBit(intToBcd, 5) : intToBcd;
      // The year is sent as two digits, so 2024 goes out as intToBcd(24).
      command[7] = TMathUtility.intToBcd((currentTime.getYear() - 2000) & 0xFF);

      // The clock write waits 200 rather than TIME_OUT for its empty reply. The time zone command
      // is sent only after that write succeeds, so on failure no time zone command goes out.
      getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          // The time zone is sent in minutes. A positive value below 60, or a value from -12 to 0,
          // is taken as hours and multiplied by 60. Any other value is sent as given. For example,
          // 8 becomes 480, which goes out low byte first as 0xE0, 0x01, and -5 becomes -300, which
          // goes out as 0xD4, 0xFE.
          int value = currentTime.getTimeZone();
          if (currentTime.getTimeZone() > 0) {
            value = ((currentTime.getTimeZone() < 60) ? (currentTime.getTimeZone() * 60)
                : currentTime.getTimeZone());
          } else {
            value = ((currentTime.getTimeZone() >= -12) ? (currentTime.getTimeZone() * 60)
                : currentTime.getTimeZone());
          }

          // Opcode plus the 16-bit minute value.
          byte[] command2 = new byte[TR03PacketUtility.SET_TIME_ZONE.length];

          command2[0] = TR03PacketUtility.SET_TIME_ZONE[0];
          command2[1] = (byte) (value & 0xFF);
          command2[2] = (byte) ((value >> 8) & 0xFF);

          getResponse(command2, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
              if (listener != null) {
                listener.onSuccess(subject, 0);
              }
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          }, 0, TIME_OUT);
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 0, 200);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void getPressureInfo(int support2byte, IDeviceAccess<IValritiaDevice, TPressureInfo> listener) {
    try {
      // With both coefficients cached, the device is not asked for them again.
      if ((coeffA != null) && (coeffB != null)) {
        getCalibrationPressureInfo(listener);
        return;
      }

      // On the first call this reads the eight coefficient bytes and only then the three
      // pressures.
      getCoefficient(new IDeviceAccess<IValritiaDevice, Boolean>() {
        @Override
        public void onSuccess(IValritiaDevice subject, Boolean result) {
          // Reached only after both coefficients are set, so the conversions in
          // getCalibrationPressureInfo have values to work with.
          getCalibrationPressureInfo(listener);
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      });
    } catch (Exception e) {
      log.error("", e);
    }
  }

  @Override
  public void setPressureInfo(int support2byte, TPressureInfo pressureInfo, IDeviceAccess<IValritiaDevice, Boolean> listener) {
    try {
      // Same caching as getPressureInfo. The pressures are converted to raw values with the
      // coefficients before they are written.
      if ((coeffA != null) && (coeffB != null)) {
        setCalibrationPressureInfo(pressureInfo, listener);
        return;
      }

      getCoefficient(new IDeviceAccess<IValritiaDevice, Boolean>() {
        @Override
        public void onSuccess(IValritiaDevice subject, Boolean result) {
          setCalibrationPressureInfo(pressureInfo, listener);
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      });
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public String serialNo() {
    return getSerialNo();
  }

  @Override
  public void getSerialNo(IDeviceAccess<IValritiaDevice, String> listener) {
    try {
      // The serial number reply has an 11-byte payload. The decoded value is passed to setSerialNo
      // before the listener is told.
      getResponse(TR03PacketUtility.GET_SERIAL_NO, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          String serialNo = result.toSerialNo();
          setSerialNo(serialNo);
          if (listener != null) {
            listener.onSuccess(subject, serialNo);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 11, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  @Override
  public String version() {
    return getFWVersion();
  }

  @Override
  public String pcbVersion() {
    return getPCBVersion();
  }

  @Override
  public void getFirmwareVersion(IDeviceAccess<IValritiaDevice, TValritiaVersionInfo> listener) {
    try {
      getResponse(TR03PacketUtility.GET_FW_VERSION, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          // A new TValritiaVersionInfo per reply, holding the single payload byte as hex text.
          TValritiaVersionInfo versionInfo = new TValritiaVersionInfo();

          versionInfo.setVersion(TStringUtility.byteToHexString(result.toByte(0)));

          if (listener != null) {
            listener.onSuccess(subject, versionInfo);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 1, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public void pumping(boolean state, IDeviceAccess<IValritiaDevice, Integer> listener) {
    try {
      // true sends ENTER_FACTORY_MODE and false sends EXIT_FACTORY_MODE. Either way an empty reply
      // is reported as 0.
      if (state) {
        getResponse(TR03PacketUtility.ENTER_FACTORY_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
          @Override
          public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
            if (listener != null) {
              listener.onSuccess(subject, 0);
            }
          }

          @Override
          public void onFailure(IValritiaDevice subject, int errorCode) {
            notifyError(listener, errorCode);
          }
        }, 0, TIME_OUT);

      } else {
        getResponse(TR03PacketUtility.EXIT_FACTORY_MODE, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
          @Override
          public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
            if (listener != null) {
              listener.onSuccess(subject, 0);
            }
          }

          @Override
          public void onFailure(IValritiaDevice subject, int errorCode) {
            notifyError(listener, errorCode);
          }
        }, 0, TIME_OUT);
      }
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  @Override
  public Observable<String> getVersion() {
    // On failure close() is called and the emitter receives an error.
    ObservableOnSubscribe source = new ObservableOnSubscribe() {
      @Override
      public void subscribe(ObservableEmitter emitter) {
        Log.i("refactor", "call getFirmwareVersion . ");
        try {
          getFirmwareVersion(new IDeviceAccess<IValritiaDevice, TValritiaVersionInfo>() {
            @Override
            public void onSuccess(IValritiaDevice subject, TValritiaVersionInfo result) {
              String data=result.getVersion();
              // Stores the version in the inherited fwVersion field, then emits it once and
              // completes.
              fwVersion = data;
              emitter.onNext(data);
              emitter.onComplete();
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              emitter.onError(new Exception("getFirmwareVersion failed: " + errorCode));
              close();
            }
          });
        } catch (Exception e) {
          log.error("", e);
        }
      }
    };
    // Nothing is sent until subscription, and each subscriber triggers its own firmware request.
    return Observable.create(source);

  }

  @Override
  public Observable<String> getPcbVersion() {
    ObservableOnSubscribe source = new ObservableOnSubscribe() {
      @Override
      public void subscribe(ObservableEmitter emitter) {
        Log.i("refactor", "call getPcbVersion . ");
        try {
          // Emits an empty string and completes without any device request.
          emitter.onNext("");
          emitter.onComplete();
        } catch (Exception e) {
          log.error("", e);
        }
      }
    };
    return Observable.create(source);
  }

  @Override
  public String getModelName() {
    return "R03";
  }
  /**
   * Sends nothing and leaves the listener uncalled.
   */
  @Override
  public void getSubVersion(IDeviceAccess<IValritiaDevice, String> listener) {
  }
  @Override
  public void getStartTreatmentTime(IDeviceAccess<IValritiaDevice, TDate> listener) {
    try {
      // The reply holds the treatment start as minute, hour, month, day and year in BCD.
      getResponse(TR03PacketUtility.GET_START_TREATMENT, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener != null) {
            // The reply is cast to AR03Parser, whose toDate(0) decodes the SIZE_DATE_TIME payload
            // bytes into a TDate.
            listener.onSuccess(subject, ((AR03Parser) result).toDate(0));
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, AR03Parser.SIZE_DATE_TIME, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }
  @Override
  public void getPCBVersion(IDeviceAccess<IValritiaDevice, String> listener) {
    // Answers at once with an empty string and a null subject. The listener must not be null.
    listener.onSuccess(null,"");
  }
  @Override
  public Observable<String> getSerialNO() {
    ObservableOnSubscribe source = new ObservableOnSubscribe() {
      @Override
      public void subscribe(ObservableEmitter emitter) {
        Log.i("refactor", "call getSerialNo . ");
        try {

          getSerialNo(new IDeviceAccess<IValritiaDevice, String>() {
            @Override
            public void onSuccess(IValritiaDevice subject, String result) {
              Log.i("scan", "getSerialNo onSuccess.");
              // Keeps the result in this class's serialNo field. getSerialNo has already passed it
              // to setSerialNo as well.
              serialNo = result;
              emitter.onNext(result);
              emitter.onComplete();
            }
            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              Log.i("scan", "getSerialNo onFailure.");
              emitter.onError(new Exception("getSerialNo failed: " + errorCode));
              close();
            }
          });

        } catch (Exception e) {
          log.error("", e);
        }
      }
    };
    return Observable.create(source);
  }

  @Override
  public Observable<Float> getBattery() {
    // Returns null rather than an Observable, so a caller has to check before subscribing.
    return null;
  }

  @Override
  public Observable<Boolean> turnOffBackLight() {
    return null;
  }

  @Override
  public void getSupportTherapyOrNot(IDeviceAccess<IValritiaDevice, Boolean> listener) {
    // Reports true at once without asking the device, and the listener must not be null.
    // getSupportReleaseOrNot below does the same.
    listener.onSuccess(this,true);
  }

  @Override
  public void getSupportReleaseOrNot(IDeviceAccess<IValritiaDevice, Boolean> listener) {
    listener.onSuccess(this,true);
  }

  @Override
  public void setReliefValveStop(IDeviceAccess<IValritiaDevice, Integer>listener){

  }

  @Override
  public void setCustomReliefValveStart(int seconds, IDeviceAccess<IValritiaDevice, Integer>listener){

  }
  @Override
  public void setReliefValveStart(IDeviceAccess<IValritiaDevice, Integer>listener){

  }
  @Override
  public boolean isInProcessing(){
   // Always false; setInProcessing below does not change it.
   return false;
  }
  @Override
  public void setInProcessing(boolean processing){

  }
  @Override
  public void getApplicationVersion(IDeviceAccess<IValritiaDevice, Boolean> listener){

  }

  @Override
  public void setVersion(String value) { }
  @Override
  public void getSupport2BytesAdjustPressure(IDeviceAccess<IValritiaDevice, Boolean> listener){}

  @Override
  public String getBleName() {
    return null;
  }

  @Override
  public void setAddress(String value) {

  }

  ////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////
  private void setCalibrationPressureInfo(TPressureInfo info, IDeviceAccess<IValritiaDevice, Boolean> listener) {
    try {
      // Writes target, then threshold, then hyper, each only after the previous write succeeds.
      // The last write reports straight to the caller's listener with true.
      setCalibrationPressure(PressureIndex.PI_TARGET, info.getTarget(), new IDeviceAccess<IValritiaDevice, Boolean>() {
        @Override
        public void onSuccess(IValritiaDevice subject, Boolean result) {
          setCalibrationPressure(PressureIndex.PI_THRESHOLD, info.getThresh(), new IDeviceAccess<IValritiaDevice, Boolean>() {
            @Override
            public void onSuccess(IValritiaDevice subject, Boolean result) {
              setCalibrationPressure(PressureIndex.PI_HYPER, info.getHyper(), listener);
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          });
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      });
    } catch (Exception e) {
      log.error("", e);
    }
  }

  private void setCalibrationPressure(PressureIndex index, float pressure, IDeviceAccess<IValritiaDevice, Boolean> listener) {
    try {
      // Converts the pressure to the device's raw scale with the cached coefficients, then splits
      // it into two bytes with shortToBytes and the false flag.
      short target = transferPressureToCalibration(pressure);
      byte[] bytes = TMathUtility.shortToBytes(target, false);
      byte[] command = null;

      // The index only picks the opcode. All three commands carry the raw value in bytes 1 and 2.
      switch (index) {
        case PI_TARGET: {
          command = new byte[TR03PacketUtility.SET_TARGET_PRESSURE.length];
          command[0] = TR03PacketUtility.SET_TARGET_PRESSURE[0];
          break;
        }

        case PI_THRESHOLD: {
          command = new byte[TR03PacketUtility.SET_THRESHOLD_PRESSURE.length];
          command[0] = TR03PacketUtility.SET_THRESHOLD_PRESSURE[0];
          break;
        }

        case PI_HYPER: {
          command = new byte[TR03PacketUtility.SET_HYPER_PRESSURE.length];
          command[0] = TR03PacketUtility.SET_HYPER_PRESSURE[0];
          break;
        }
      }

      command[1] = bytes[0];
      command[2] = bytes[1];

      // The write reply has no payload, and success is reported as true.
      getResponse(command, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          if (listener != null) {
            listener.onSuccess(subject, true);
          }
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      }, 0, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  private void getCalibrationPressureInfo(IDeviceAccess<IValritiaDevice, TPressureInfo> listener) {
    try {
      TPressureInfo info = new TPressureInfo();

      // Each value takes two bytes, read one address at a time: target from 0x62 and 0x63,
      // threshold from 0x64 and 0x65, hyper from 0x66 and 0x67.
      read2Bytes(0x62, new IDeviceAccess<IValritiaDevice, Short>() {
        @Override
        public void onSuccess(IValritiaDevice subject, Short result) {
          // Converted with the coefficients cached before this method runs.
          info.setTarget(transferCalibrationValue(result));

          read2Bytes(0x64, new IDeviceAccess<IValritiaDevice, Short>() {
            @Override
            public void onSuccess(IValritiaDevice subject, Short result) {
              info.setThresh(transferCalibrationValue(result));

              read2Bytes(0x66, new IDeviceAccess<IValritiaDevice, Short>() {
                @Override
                public void onSuccess(IValritiaDevice subject, Short result) {
                  info.setHyper(transferCalibrationValue(result));

                  // Sent only after the third pair has been read and converted.
                  listener.onSuccess(subject, info);
                }

                @Override
                public void onFailure(IValritiaDevice subject, int errorCode) {
                  notifyError(listener, errorCode);
                }
              });
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          });
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      });
    } catch (Exception e) {
      log.error("", e);
    }
  }

  /**
   * Reads the coefficients only when either one is missing. The listener receives true once both
   * are available.
   */
  private void getCoefficient(IDeviceAccess<IValritiaDevice, Boolean> listener) {
    try {
      if ((coeffA != null) && (coeffB != null)) {
        // Already cached, so this answers at once with this device as the subject.
        listener.onSuccess(this, true);

      } else {
        // getCoefficientA reads A and then calls getCoefficientB, which reports to this same
        // listener.
        getCoefficientA(listener);
      }
    } catch (Exception e) {
      log.error("", e);
    }
  }

  private void getCoefficientA(IDeviceAccess<IValritiaDevice, Boolean> listener) {
    try {
      byte[] bytes = new byte[4];

      // Gathers A from addresses 0x1C to 0x1F, one byte per request, into bytes[0] to bytes[3] in
      // that order.
      read1Byte(0x1C, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          bytes[0] = result.toByte(0);

          read1Byte(0x1D, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
              bytes[1] = result.toByte(0);

              read1Byte(0x1E, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
                  bytes[2] = result.toByte(0);

                  read1Byte(0x1F, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                    @Override
                    public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
                      bytes[3] = result.toByte(0);

                      // coeffA is set here, before B is read. If a B read then fails, coeffB stays
                      // null and the next getCoefficient reads both again.
                      coeffA = Float.valueOf(TMathUtility.bytesToFloat(bytes, false));

                      getCoefficientB(listener);
                    }

                    @Override
                    public void onFailure(IValritiaDevice subject, int errorCode) {
                      notifyError(listener, errorCode);
                    }
                  });
                }

                @Override
                public void onFailure(IValritiaDevice subject, int errorCode) {
                  notifyError(listener, errorCode);
                }
              });
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          });
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      });
    } catch (Exception e) {
      log.error("", e);
    }
  }

  private void getCoefficientB(IDeviceAccess<IValritiaDevice, Boolean> listener) {
    try {
      byte[] bytes = new byte[4];

      // B comes from addresses 0x40 to 0x43, gathered the same way as A.
      read1Byte(0x40, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          bytes[0] = result.toByte(0);

          read1Byte(0x41, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
              bytes[1] = result.toByte(0);

              read1Byte(0x42, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                @Override
                public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
                  bytes[2] = result.toByte(0);

                  read1Byte(0x43, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
                    @Override
                    public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
                      bytes[3] = result.toByte(0);

                      // Both coefficients are now set, so later pressure calls skip these reads.
                      coeffB = Float.valueOf(TMathUtility.bytesToFloat(bytes, false));

                      listener.onSuccess(subject, true);
                    }

                    @Override
                    public void onFailure(IValritiaDevice subject, int errorCode) {
                      notifyError(listener, errorCode);
                    }
                  });
                }

                @Override
                public void onFailure(IValritiaDevice subject, int errorCode) {
                  notifyError(listener, errorCode);
                }
              });
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          });
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      });
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  private float transferCalibrationValue(short value) {
    // Converts raw to pressure as round(coeffA times value plus coeffB). With coeffA 0.5 and
    // coeffB 10, a raw 40 gives 30.
    float result = coeffA * value;
    result += coeffB;
    result = Math.round(result);

    return result;
  }

  private short transferPressureToCalibration(float pressure) {
    // Converts pressure to raw, the inverse of transferCalibrationValue: round((pressure minus
    // coeffB) / coeffA), cast to short. With the same 0.5 and 10, a pressure of 30 gives 40.
    pressure -= coeffB;
    pressure /= coeffA;

    return (short) Math.round(pressure);
  }

  ////////////////////////////////////////////////////////////
  private void read1Byte(int address, IDeviceAccess<IValritiaDevice, IValritiaPacket> listener) {
    try {
      // The command is the opcode plus only the low 8 bits of the address.
      byte[] bytes = new byte[TR03PacketUtility.READ_1_BYTE.length];

      bytes[0] = TR03PacketUtility.READ_1_BYTE[0];
      bytes[1] = (byte) (address & 0xFF);

      // The reply carries one payload byte, the value at that address.
      getResponse(bytes, listener, 1, TIME_OUT);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  private void read2Bytes(int address, IDeviceAccess<IValritiaDevice, Short> listener) {
    try {
      byte[] bytes = new byte[2];

      // Reads address and then address + 1, and joins the two bytes with bytesToShort and the
      // false flag.
      read1Byte(address, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
        @Override
        public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
          bytes[0] = result.toByte(0);

          read1Byte(address + 1, new IDeviceAccess<IValritiaDevice, IValritiaPacket>() {
            @Override
            public void onSuccess(IValritiaDevice subject, IValritiaPacket result) {
              bytes[1] = result.toByte(0);

              short data = TMathUtility.bytesToShort(bytes, false);

              if (listener != null) {
                listener.onSuccess(subject, data);
              }
            }

            @Override
            public void onFailure(IValritiaDevice subject, int errorCode) {
              notifyError(listener, errorCode);
            }
          });
        }

        @Override
        public void onFailure(IValritiaDevice subject, int errorCode) {
          notifyError(listener, errorCode);
        }
      });
    } catch (Exception e) {
      log.error("", e);
    }
  }

  ////////////////////////////////////////////////////////////
  private void getTimeZone(IDeviceAccess<IValritiaDevice, IValritiaPacket> listener) {
    // Two-byte payload, which getCurrentTime reads as a signed short.
    getResponse(TR03PacketUtility.GET_TIME_ZONE, listener, 2, TIME_OUT);
  }

  /**
   * Converts like the time zone step of setCurrentTime, except that here only values above -12 are
   * multiplied. For example, -5 becomes -300, while -12 is sent as -12.
   */
  @SuppressWarnings("unused")
  private void setTimeZone(int value, IDeviceAccess<IValritiaDevice, IValritiaPacket> listener) {
    if (value > 0) {
      value = ((value < 60) ? (value * 60) : value);
    } else {
      value = ((value > -12) ? (value * 60) : value);
    }

    byte[] bytes = new byte[TR03PacketUtility.SET_TIME_ZONE.length];

    bytes[0] = TR03PacketUtility.SET_TIME_ZONE[0];
    bytes[1] = (byte) (value & 0xFF);
    bytes[2] = (byte) ((value >> 8) & 0xFF);

    getResponse(bytes, listener, 0, TIME_OUT);
  }

  ////////////////////////////////////////////////////////////
  private void getResponse(byte[] bytes, IDeviceAccess<IValritiaDevice, IValritiaPacket> listener, int length, long timeout) {
    try {
      // Drops any bytes still queued, so the parser reads only data that arrives after this
      // command.
      queue.clear();
      // The parser is created once and afterwards reset with this request's device, queue,
      // listener, length and timeout.
      if (parserResponse == null) {
        parserResponse = new TR03ResponseParser(this, queue, listener, length, timeout);
      } else {
        parserResponse.setDevice(this);
        parserResponse.setQueue(queue);
        parserResponse.setListener(listener);
        parserResponse.setPayloadLength(length);
        parserResponse.setTimeout(timeout);
      }

      // makeCommand frames the bare command bytes before they are written.
      write(TR03PacketUtility.makeCommand(bytes));

      // The configured parser goes to the inherited parsing method only after the write.
      parsing(parserResponse);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  /**
   * Single path for error reports. A null listener is skipped, so callers that pass no callback
   * get no report.
   */
  private void notifyError(IDeviceAccess<IValritiaDevice, ?> listener, int errorCode) {
    if (listener != null) {
      listener.onFailure(this, errorCode);
    }
  }

}
