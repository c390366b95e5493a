// Stand-in for the ad SDK's show error (not served here).
package unnamed;

public class AdError {
}
