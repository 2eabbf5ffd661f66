/*
 * Dotted path name that can build child names and test whether one path sits beneath another.
 */
package unnamed;

public class PathName extends DottedIdentifier {

    /**
     * 构造器
     */
    public PathName(String s) {
        super(s);
    }

    public PathName(byte[] bytes) {
        super(bytes);
    }

    public PathName(PathName p, String s) {
        super(p, s);
    }

    // 以 parent 加 '.' 开头即为其子节点
    public boolean isChildOf(PathName parent) {
        String path = getId();
        String parentString = parent.getId();
        // The length check guards charAt. For example, "a.b.c" counts as under "a.b" and also
        // under "a", but "a.bc" and "a.b" itself do not.
        return (path.length() > parentString.length() && path.charAt(parentString.length()) == '.') && path.startsWith(parentString);
    }

    public PathName child(String suffix) {
        return new PathName(this, suffix);
    }


}
