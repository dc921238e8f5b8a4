package climate3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComfortCalcTest {
    /** PMV and PPD against the worked cases of the PMV standard (0.5 clo, 1.2 met, 60 % RH). */
    @Test
    public void pmvAndPpdMatchTheStandardCases() {
        assertEquals(-0.75, CC.calc_pmv_ppd(0.5, 1.2, 0, 22, 22, 0.1, 60, 0), 0.01);
        assertEquals(16.9, designZone.PPD, 0.2);
        assertEquals(0.77, CC.calc_pmv_ppd(0.5, 1.2, 0, 27, 27, 0.1, 60, 0), 0.01);
        // More air speed cools: 0.3 m/s brings the same room down to 0.44.
        assertEquals(0.44, CC.calc_pmv_ppd(0.5, 1.2, 0, 27, 27, 0.3, 60, 0), 0.01);
        CC.calcPMVModelParam();
        assertEquals(90f, CC.comfortPerSat, 0);
    }

    /** Adaptive model: operative temperature limits 0.31 Tout + 17.8, less or plus 2.5 C at 90 % acceptability, 3.5 C at 80 %. */
    @Test
    public void operativeTemperatureLimitsFollowTheOutdoorRange() {
        CC.adaptiveMinOutdoorTemp[1] = 10f;
        CC.adaptiveMaxOutdoorTemp[1] = 33.5f;
        CC.adaptiveAcceptLimits = 90f;
        CC.calcOperativeTemp();
        assertEquals(18.4f, CC.adaptiveMinOperativeTemp[1], 0.01);
        assertEquals(30.685f, CC.adaptiveMaxOperativeTemp[1], 0.01);
        CC.adaptiveAcceptLimits = 80f;
        CC.calcOperativeTemp();
        assertEquals(17.4f, CC.adaptiveMinOperativeTemp[1], 0.01);
        assertEquals(31.685f * 1.8f + 32, CC.adaptiveMaxOperativeTemp[0], 0.02);
    }
}
