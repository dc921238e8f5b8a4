package climate3;

/** The kinds of file a weather data source delivers, with the file name extension of each. */
enum EPWDataSourceType {
	EPW(".epw");

	private final String _extension;

	EPWDataSourceType(String extension) {
		_extension = extension;
	}

	String extension() {
		return _extension;
	}
}
