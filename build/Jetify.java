/*
 * Rewrites the classes of a jar or AAR so other code can link against them. In jetify mode the
 * Jetifier processor does all the work. In any other mode, main copies the archive entry by entry:
 * each class file and its entry name go through the V1_NAMES remapper, and other entries are
 * copied byte for byte.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (run by build/aar.sh): "Jetify.java jetify in.aar out.aar" rewrites an AAR built on
 * the support library to AndroidX; "Jetify.java relocate in.jar out.jar" moves SmartRefreshLayout
 * v2 classes to the v1 package names the code imports.
 */
public class Jetify {
    /**
     * Rules run in order and the first match wins. Example:
     * com/scwang/smart/refresh/layout/api/RefreshLayout becomes
     * com/scwang/smartrefresh/layout/api/RefreshLayout, while a name outside the listed prefixes
     * comes back unchanged.
     */
    static final Remapper V1_NAMES = new Remapper() {
        @Override
        public String map(String name) {
            if (name.startsWith("com/scwang/smart/refresh/layout/kernel/R")) return name;
            // These two must be tested before the general layout prefix, which would otherwise put
            // them under .../layout/listener/ instead of .../layout/api/.
            if (name.equals("com/scwang/smart/refresh/layout/listener/DefaultRefreshHeaderCreator")
                    || name.equals("com/scwang/smart/refresh/layout/listener/DefaultRefreshFooterCreator")) {
                return "com/scwang/smartrefresh/layout/api/" + name.substring(name.lastIndexOf('/') + 1);
            }
            if (name.startsWith("com/scwang/smart/refresh/layout/")) {
                return "com/scwang/smartrefresh/layout/" + name.substring("com/scwang/smart/refresh/layout/".length());
            }
            if (name.startsWith("com/scwang/smart/refresh/footer/ClassicsFooter")) {
                return "com/scwang/smartrefresh/layout/footer/" + name.substring("com/scwang/smart/refresh/footer/".length());
            }
            if (name.startsWith("com/scwang/smart/refresh/header/ClassicsHeader")) {
                return "com/scwang/smartrefresh/layout/header/" + name.substring("com/scwang/smart/refresh/header/".length());
            }
            return name;
        }
    };

    public static void main(String[] args) throws Exception {
        File in = new File(args[1]), out = new File(args[2]);
        // Only the exact word jetify selects this branch; any other first argument runs the
        // relocation below, and both modes need args[1] and args[2].
        if (args[0].equals("jetify")) {
            Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, false, false, false, null);
            p.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
            return;
        }
        try (ZipFile zip = new ZipFile(in); ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                // Directory entries are dropped, so the output holds only file entries.
                if (entry.isDirectory()) continue;
                byte[] data;
                try (InputStream is = zip.getInputStream(entry)) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    is.transferTo(bos);
                    data = bos.toByteArray();
                }
                String name = entry.getName();
                if (name.endsWith(".class")) {
                    // Flags 0 copy frames and max stack sizes as read, which is enough because
                    // renaming types does not change them.
                    ClassWriter cw = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(cw, V1_NAMES), 0);
                    data = cw.toByteArray();
                    // Strips the 6 characters of .class, maps the name and adds the suffix back,
                    // e.g. com/scwang/smart/refresh/header/ClassicsHeader.class becomes
                    // com/scwang/smartrefresh/layout/header/ClassicsHeader.class, so the path
                    // matches the rewritten class.
                    name = V1_NAMES.map(name.substring(0, name.length() - 6)) + ".class";
                }
                // A fresh entry keeps only the name; if two inputs map to the same name,
                // putNextEntry throws ZipException.
                zos.putNextEntry(new ZipEntry(name));
                zos.write(data);
                zos.closeEntry();
            }
        }
    }
}
