package standin.ble;

import io.mega.megableparse.ParsedBPBean;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the ring SDK's native parser library "megaparse" (libmegaparse.so), which cannot be
 * had. It is a Robolectric shadow of io.mega.megablelib.MegaParse, named in
 * src/test/resources/robolectric.properties, so the app's MegaParse class stays as it is:
 * Robolectric then instruments MegaParse, its System.loadLibrary("megaparse") becomes a no-op, its
 * Java methods run unchanged, and its native methods reach the methods below. Only the native work
 * that the app reaches is done here: parseBPressureData, for the ECG / blood-pressure measurement.
 * The other native methods (HRV, SpO2/PR and breath-rate reports) are reached only after the SDK's
 * licence check, which the MegaHttp stand-in refuses, so they keep Robolectric's default of null.
 *
 * The ECG data is the ring's log stream of 0x60 packets (see StandInMegaRing): byte 0 0x60, byte 1
 * a sequence number, then 9 samples as big-endian 16-bit values in microvolts, 125 samples a
 * second.
 */
@Implements(className = "io.mega.megablelib.MegaParse", isInAndroidSdk = false)
public class ShadowMegaParse {
    public static final int SAMPLE_RATE = 125;
    public static final int SAMPLES_PER_PACKET = 9;
    private static final int PACKET_SIZE = 2 + 2 * SAMPLES_PER_PACKET;

    /**
     * ECG trace (mV), pulse rate from the R-R intervals, and the blood pressure that the user's
     * reference values (scaZero systolic, scaA diastolic) calibrate. Status 0 when a pulse was found
     * in the trace, 1 when the trace holds too few beats.
     */
    @Implementation
    protected static ParsedBPBean parseBPressureData(byte[] src, int offset, int length, double scaZero, double scaA) {
        List<Float> samples = new ArrayList<>();
        int frames = 0;
        for (int pos = 0; pos + PACKET_SIZE <= src.length; pos += PACKET_SIZE) {
            if ((src[pos] & 0xFF) != 0x60) continue;
            frames++;
            for (int i = 0; i < SAMPLES_PER_PACKET; i++) {
                int at = pos + 2 + 2 * i;
                samples.add((short) (((src[at] & 0xFF) << 8) | (src[at + 1] & 0xFF)) / 1000f);
            }
        }
        ParsedBPBean bean = new ParsedBPBean();
        bean.dataType = 0x60;
        bean.protocol = 1;
        bean.frameCount = frames;
        bean.dataBlockSize = PACKET_SIZE;
        bean.dataNum = samples.size();
        bean.chEcg = new float[samples.size()];
        for (int i = 0; i < samples.size(); i++) {
            bean.chEcg[i] = samples.get(i);
        }
        bean.pr = pulseRate(bean.chEcg);
        bean.status = bean.pr > 0 ? 0 : 1;
        bean.SBP = bean.pr > 0 ? scaZero : 0;
        bean.DBP = bean.pr > 0 ? scaA : 0;
        return bean;
    }

    /** Beats a minute from the R peaks: samples above 60% of the maximum, at least 0.3 s apart. */
    static int pulseRate(float[] ecg) {
        float max = 0;
        for (float v : ecg) max = Math.max(max, v);
        if (max <= 0) return 0;
        int first = -1, last = -1, beats = 0;
        int refractory = SAMPLE_RATE * 3 / 10;
        for (int i = 1; i < ecg.length - 1; i++) {
            boolean peak = ecg[i] > 0.6f * max && ecg[i] >= ecg[i - 1] && ecg[i] > ecg[i + 1];
            if (peak && (last < 0 || i - last >= refractory)) {
                if (first < 0) first = i;
                last = i;
                beats++;
            }
        }
        if (beats < 3) return 0;
        return Math.round(60f * SAMPLE_RATE * (beats - 1) / (last - first));
    }
}
