/*
 * Replaces ARouter's ClassUtils lookup under Robolectric, so that route classes are found on the
 * test class path rather than in dex files. The class loader is asked for every resource that
 * matches the package's directory. Class names are then collected from both plain directories and
 * jars into one set, which removes duplicates.
 */
package com.galtarel.host;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host side of ARouter's route loading: on a device ARouter lists the route classes in the
 * app's dex files; under Robolectric the app's class path stands for them.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String dir = packageName.replace('.', '/');
        // getResources returns one URL for each class-path root that contains the directory, so a
        // package spread over several modules yields several URLs.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.getPath()).list();
                // File.list returns null when the path is not a readable directory, and that case
                // adds nothing.
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        // Strips the six-character .class suffix, so Foo.class becomes
                        // packageName.Foo.
                        names.add(packageName + "." + file.substring(0, file.length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // Keeps only direct children of the package: for dir a/b, the entry
                    // a/b/C.class passes, but a/b/c/D.class has a slash after the prefix and is
                    // skipped. This matches the one-level listing of the directory branch.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
