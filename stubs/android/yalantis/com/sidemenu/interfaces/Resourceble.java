// Stands in for the Yalantis Side-Menu library (yalantis.com.sidemenu), which is not served here:
// only the members the app calls.
package yalantis.com.sidemenu.interfaces;

/**
 * 菜单项：名字和图标
 */
public interface Resourceble {
    String getName();

    int getImageRes();
}
