// Stand-in for the ad SDK's load error (not served here).
package unnamed;

public class AdLoadError {
    public final String message;

    public AdLoadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
