package com.valritia.inaplab.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valritia.inaplab.model.AxisDataModel;
import com.valritia.inaplab.model.cloud_api_response.SleepStageResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Conversions and checks that the account, share and chart jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilityRulesTest {

    @Test
    public void shareIdMustBeATaiwanIdOrResidentNumberWithItsCheckDigit() {
        assertTrue(ValidateUtility.isValidIDorRCNumber("A123456789"));   // national ID
        assertTrue(ValidateUtility.isValidIDorRCNumber("AC01234567"));   // old resident certificate
        assertTrue(ValidateUtility.isValidIDorRCNumber("A800000014"));   // new resident certificate
        assertFalse(ValidateUtility.isValidIDorRCNumber("A123456788"));  // wrong check digit
        assertFalse(ValidateUtility.isValidIDorRCNumber("A323456789"));  // no such second digit
        assertFalse(ValidateUtility.isValidIDorRCNumber("A12345678"));
        assertFalse(ValidateUtility.isValidIDorRCNumber(null));
    }

    @Test
    public void passwordsAreSentAsHexMd5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", TStringUtility.makeMD5String("abc"));
    }

    @Test
    public void sleepStagesArePlottedOnTheChartRowsFromTheStartOfTheNight() {
        List<SleepStageResponse> night = new ArrayList<>();
        int[] stages = {4, 3, 2, 0, 7};
        for (int i = 0; i < stages.length; i++) {
            SleepStageResponse stage = new SleepStageResponse();
            stage.setTimeLong(1000L + i * 30);
            stage.setStage(stages[i]);
            night.add(stage);
        }
        night.add(new SleepStageResponse() {{ setTimeLong(1300L); }});

        List<AxisDataModel> points = DataToAxisUtility.sleepStageToAxisData(Collections.singletonList(night), 1000L).get(0);

        float[] rows = {0, 1, 2, 3, 3, 3};   // deep, light, REM, awake; unknown and missing stages as awake
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], points.get(i).getYAxisData().floatValue(), 0f);
        }
        assertEquals(60L, points.get(2).getXAxisData().longValue());
    }
}
