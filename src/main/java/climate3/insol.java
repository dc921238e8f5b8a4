package climate3;

public class insol {

float PI180 = 0.0174532925f;
float tiltAng;
float FACINX;
float RFX;
float totSurRad = 0;

public insol (float t, float f, float r)
	{
	tiltAng = t;
	FACINX = f;
	RFX = r;
	}

public float calcTotSurRad(int m, int d, int h)
	{
	// Calculate instantaneous sun angle stuff
	angles ang = new angles (CC.latitude, tiltAng, FACINX);
	ang.calc(m, d, h);

	// Calculate solar geometry factors
	float alt = ang.getAlt();
	float altR = alt * PI180;
	// This is the sky view factor for a surface tilted tiltAng degrees. At 0 it is 1 (all sky), at
	// 90 it is one half, and the remainder sees the ground.
	float SKYVF = (1 + (float)Math.cos(tiltAng * PI180)) / 2;
	float GRNDVF = 1-SKYVF;
	float ANGINC = ang.getAngInc();

	// Get radiation data values
	float totHorRad = CC.totalHorizRad.month[m-1].day[d-1].hour[h-1].value;
	float dirNorRad = CC.directNormalRad.month[m-1].day[d-1].hour[h-1].value;

	float dirHorRad = dirNorRad * (float)Math.sin(altR);
	float difHorRad = totHorRad - dirHorRad;

	// Calculate surface radiation components
	float difSurRad = difHorRad * SKYVF;
	float refSurRad = totHorRad * GRNDVF * RFX;

	float thetaR = ANGINC * PI180;
	float dirSurRad = dirNorRad * (float)Math.cos(thetaR);

	totSurRad = dirSurRad + difSurRad + refSurRad;

	// Detect no direct beam
	if (ANGINC > 89.9F)
		{
		totSurRad = difSurRad;
		dirSurRad = 0;
		refSurRad = 0;
		}
	return totSurRad;
	}

} //End insol
