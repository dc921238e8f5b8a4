package climate3;

import java.net.URL;
import java.util.Locale;

/*
 * Description:
 * [provides the title, site URL, and instructions text of an EPW data provider
 * for web sites that provide EPW data]
 */
interface EPWDataProvider {

    /**
     * Returns the title of the EPW data provider web site.
     */
    String getTitle();

    /**
     * Returns the URL of the provider web site.
     */
    URL getSiteURL();

    /**
     * Returns the default instructions text.
     */
    String getInstructionsText();

    /**
     * Returns the instructions text for the given locale.
     */
    String getInstructionsText(Locale locale);

    /**
     * Returns an EPWDataSource for the given URL specification.
     */
    EPWDataSource epwDataSourceForURLSpec(String urlSpec);
}
