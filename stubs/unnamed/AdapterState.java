// Stand-in for the ad SDK's mediation adapter status (not served here).
package unnamed;

public class AdapterState {
    public String description;
    public int latency;

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
