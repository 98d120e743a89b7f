// Stand-in for an unknown library's data handle (a parameter type of CommonUtils.wrap).
package unnamed;

public interface DataHandle {
}
