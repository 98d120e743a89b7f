// Stand-in for an unknown library's source handle (a parameter type of CommonUtils.wrap).
package unnamed;

public interface SourceHandle {
}
