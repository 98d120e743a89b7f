// Stand-in for the Kotlin stdlib's KMappedMarker: an empty marker.
package unnamed;

public interface MarkerInterface {
}
