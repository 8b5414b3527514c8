/*
 * Rebuilds device frames from raw chunks taken off checkQueue and puts each frame whose XOR
 * checksum matches onto queue, one byte at a time. Chunks are appended as hex text to strResponse,
 * and run() keeps examining its front: a "2d3d" preamble starts a frame with a 9-byte payload,
 * while a "3d3d" preamble is followed by a command-set byte that checkCommandset turns into
 * payloadLength. needInput decides whether the loop blocks for another chunk or keeps cutting
 * frames already buffered.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaPacket;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaPacket;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

@Slf4j
public class R03_ResponseParser extends TValritiaPacket implements Runnable {

	private BlockingQueue <Byte> queue;
	private BlockingQueue <byte[]> checkQueue;

	/**
	 * Unconsumed input as hex text, two characters per byte; every delete removes an even count,
	 * so the front stays on a byte boundary.
	 */
	private StringBuilder strResponse = new StringBuilder();
	private int countEndMark_successed = 0;
	private int countNotifyLengthNoFull = 0;
	/**
	 * Set by run() for 2d frames and by checkCommandset for 3d frames, then read by run() to size
	 * the frame being cut.
	 */
	private int payloadLength = 0;
	private int countCheckSum_successed = 0;
	
	public void setQueue(BlockingQueue<Byte> queue) {
		this.queue = queue;
	}

	public void setCheckQueue(BlockingQueue<byte[]> checkQueue) {
		this.checkQueue = checkQueue;
	}
	
	public R03_ResponseParser(BlockingQueue<Byte> queue, BlockingQueue <byte[]> checkQueue) {
		this.queue = queue;
		this.checkQueue = checkQueue;
	}

	public void setListener(IDeviceAccess<IValritiaDevice, IValritiaPacket> iDeviceAccess) {
		listener = iDeviceAccess;
	}
	
	protected IValritiaDevice device;
	protected IDeviceAccess<IValritiaDevice, IValritiaPacket> listener;
	
	/**
	 * Reads characters 4 to 6, the third byte; run() calls it only once at least 8 characters are
	 * buffered. For "76", payloadLength 1 makes the frame 5 bytes: preamble, command set, one
	 * payload byte, checksum.
	 */
	private boolean checkCommandset() {

		String strCommandset = strResponse.substring(4, 6);

		switch (strCommandset) {
			case "21":
				payloadLength = 0;
				return true;
			case "63":
				payloadLength = 0;
				return true;
			case "76":
				payloadLength = 1;
				return true;
			case "9c":
				// GET_SERIAL_NO is answered with 11 bytes, GET_DEVICE_INFO with 1 (PCB and firmware
				// version) or 8 (PCB serial number). The frame names no length, so the shortest one
				// whose checksum matches is taken; until one does, 11 bytes are waited for.
				payloadLength = 11;
				// Length 1 is tried only once 10 hex characters are buffered and length 8 once 24
				// are, so checksumMatches never reads past the buffer.
				for (int length : new int[]{1, 8}) {
					if (strResponse.length() >= 2 * length + 8 && checksumMatches(length)) {
						payloadLength = length;
						break;
					}
				}
				return true;
			default:
				payloadLength = 0;
				return false;
		}
	}
	
	/**
	 * Whether the byte after a 3d frame's command set and payload of the given length is their
	 * XOR (the two preamble bytes cancel out).
	 */
	private boolean checksumMatches(int length) {
		// Example with command set 9c and one payload byte 01: 0x9c ^ 0x01 = 0x9d, so a checksum
		// byte of 9d brings the result to 0.
		int checksum = 0;
		for (int i = 4; i < 2 * length + 8; i += 2) {
			checksum ^= Integer.parseInt(strResponse.substring(i, i + 2), 16);
		}
		return checksum == 0;
	}

	private boolean checkPreamble(String preamble1, String preamble2) {
		
		switch (preamble1) {
			case "2d":
				if (preamble2.equals("3d"))
					return true;
				else
					return false;

			case "3d":
				if (preamble2.equals("3d"))
					return true;
				else
					return false;

			default:
				return false;
			
		}
	}
	
	@Override
	public void run() {
		// Starts true so the first pass blocks for a chunk; a consumed frame leaves it false, so
		// the rest of the buffer is parsed before reading again.
		boolean needInput = true;
		while (true) {
			try {
				byte[] payload;
				byte checksum;

				if (needInput) {
					byte[] input = checkQueue.take();
					// encodeHex yields lowercase digits, so the codes compared in checkCommandset
					// have to be lowercase too.
					String str = new String(Hex.encodeHex(input));
					strResponse = strResponse.append(str);
					log.info("refactor : strResponse = " + strResponse);
				}
				needInput = false;

				// Eight characters are four bytes, the shortest 3d frame with no payload; a 2d
				// frame is checked for its full length further down.
				if (strResponse.length() < 8) {
					log.info("refactor : strResponse.length() < 8 " + strResponse.length());
					needInput = true;
					continue;
				}
				else {
					String preamble1 = strResponse.substring(0, 2);
					String preamble2 = strResponse.substring(2, 4);

					if (!checkPreamble(preamble1, preamble2)) {
						log.info("refactor : Preamble no correct.");
						log.info("refactor : strResponse = " + strResponse);
						log.info("refactor : preamble1 = " + preamble1);
						log.info("refactor : preamble2 = " + preamble2); 
						// Drops one byte and tries again, so resynchronising moves one byte at a
						// time.
						strResponse.delete(0, 2);
						continue;
					} else {
						if (preamble1.equals("2d")) {
							// Preamble, 9 payload bytes and a checksum make 12 bytes, or 24 hex
							// characters (2 * 9 + 6).
							payloadLength = 9;
							if (strResponse.length() < (2 * payloadLength + 6)) {
								needInput = true;
								continue;
							} else {
								byte[] byteArray = Hex.decodeHex(strResponse.substring(0, 2 * payloadLength + 6).toCharArray());
								ArrayList<Byte> packet = new ArrayList<Byte>();

								for (byte b : byteArray)
									packet.add(Byte.valueOf(b));

								// In a valid frame this is 0x2d ^ 0x3d = 0x10, so unlike in a 3d
								// frame the preamble counts toward the checksum.
								checksum = (byte) (packet.get(0) ^ packet.get(1));

								if (strResponse.length() != 0) {
									payload = Hex.decodeHex(strResponse.substring(4, 2 * payloadLength + 4).toCharArray());
								} else {
									continue;
								}

								for (byte b : payload) {
									checksum = (byte) (checksum ^ b);
								}

								// The checksum is byte 11, just after the payload in bytes 2 to
								// 10.
								if (checksum != packet.get(payloadLength + 2)) {
									log.info("refactor : checkSum no correct.");
									log.info("refactor : strResponse = " + strResponse);
									strResponse.delete(0, 2 * payloadLength + 6);
									continue;
								} else {
									countCheckSum_successed++;
									log.info("refactor : Checksum correct. ********* " + countCheckSum_successed);

									for (int i = 0; i < packet.size(); i++) {
										// The whole frame, preamble to checksum, goes onto queue;
										// put blocks while a bounded queue is full.
										queue.put(packet.get(i));
									}

									packet.clear();
									strResponse.delete(0, 2 * payloadLength + 6);
								}
							}

						} else if (preamble1.equals("3d")) {
							log.info("refactor : preamble1 3d");

							// An unknown command set drops the preamble and command byte, six
							// characters, and parsing resumes after them.
							if (checkCommandset() == false) {
								strResponse.delete(0, 6);
								continue;
							} else {
								log.info("refactor : payloadLength = " + payloadLength);

								// A 3d frame is preamble, command set, payload and checksum. For a
								// serial number ("9c", 11 bytes) that is 15 bytes, or 30 hex
								// characters.
								if (strResponse.length() < (2 * payloadLength + 8)) {
									log.info("refactor : 3d strResponse.length() < " + (2 * payloadLength + 8));
									needInput = true;
									continue;
								} else {
									byte[] byteArray = Hex.decodeHex(strResponse.substring(0, 2 * payloadLength + 8).toCharArray());
									ArrayList<Byte> packet = new ArrayList<Byte>();

									for (byte b : byteArray)
										packet.add(Byte.valueOf(b));

									checksum = (byte) (packet.get(0) ^ packet.get(1));
									// The two 3d preamble bytes XOR to 0, so this leaves just the
									// command-set byte.
									checksum = (byte) (packet.get(2) ^ checksum);

									payload = Hex.decodeHex(strResponse.substring(6, 2 * payloadLength +6).toCharArray());

									for (byte b : payload) {
										checksum = (byte) (checksum ^ b);
									}

									// The checksum sits at index payloadLength + 3, the frame's
									// last byte.
									if (checksum != packet.get(payloadLength + 3)) {
										log.info("refactor : checkSum no correct.");
										log.info("refactor : strResponse = " + strResponse);
										strResponse.delete(0, 2 * payloadLength + 8);
										continue;
									} else {
										countCheckSum_successed++;
										log.info("refactor : Checksum correct. ********* " + countCheckSum_successed);

										for (int i = 0; i < packet.size(); i++) {
											queue.put(packet.get(i));
										}

										packet.clear();
										strResponse.delete(0, 2 * payloadLength + 8);
									}
								}
							}
						}
					}
				}
			} catch (DecoderException e) {
				// The buffer is kept, and another chunk is read before parsing resumes.
				e.printStackTrace();
				needInput = true;
			} catch (InterruptedException e) {
				// Interruption, including while blocked on take or put, restores the flag and ends
				// the thread.
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
