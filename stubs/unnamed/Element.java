// Stand-in for an unknown library's element type (only its empty array is used).
package unnamed;

public class Element {
}
