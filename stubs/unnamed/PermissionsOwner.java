// Stand-in for expo-camera's module class.
package unnamed;

public class PermissionsOwner extends BaseModule {
}
