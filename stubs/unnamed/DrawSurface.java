// Stand-in for the canvas type of an unidentified drawing library's paint callback: the type only.
package unnamed;

public interface DrawSurface {
}
