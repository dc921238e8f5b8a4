package climate3;

// data for each pie piece (slice)
public class PiePiece {
	float averageTemperature,averageHumidity;
	float minimumWindSpeed,maximumwindSpeed,averageWindSpeed;
	int numberOfHours;

	// constructs a pie piece
	public PiePiece()
	{
		// Sentinels, so the first recorded speed replaces both min and max.
		minimumWindSpeed=100;
		maximumwindSpeed=-1;
		averageWindSpeed=0.0f;
		averageHumidity=0.0f;
		averageTemperature=0.0f;
		numberOfHours=0;
	}
}
