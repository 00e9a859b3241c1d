package free.music.musicdownloader.mp3.download.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * One entry of the suggestion answer: {@code <CompleteSuggestion><suggestion data="..."/></CompleteSuggestion>}.
 * The Root name is the element name TopLevel's inline list matches.
 */
@Root(name = "CompleteSuggestion", strict = false)
public class CompleteSuggestion {

    @Path("suggestion")
    @Attribute(name = "data")
    private String data;

    public String getData() {
        return data;
    }
}
