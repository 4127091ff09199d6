/*
 * Prepares Android resources for a plain JVM build. main reads two path lists of AARs and passes
 * each AAR to unpack, which unzips it, fixes its res XML through rewrite and copies its jar
 * contents into a classes dir. Along the way main collects the library res dirs and the packages
 * whose classes reference their own R. Unless app.apk is newer than the app inputs, it then runs
 * aapt once to write the R sources and the apk, and finally deletes or strips the generated
 * sources. Marker files under each classes dir make a repeated unpack a no-op.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources), JDK only:
 *   java src/build/AndroidResources.java BASEDIR AARS_RUNTIME_FILE AARS_TEST_FILE
 * Unpacks each AAR under target/aars/, copies its classes.jar (+ libs/*.jar) into target/classes
 * (test-only AARs into target/test-classes), rewrites the aapt2-only forms in the unpacked res,
 * then runs Debian's aapt once for the R classes (app, lanstudio.free.music, libraries that need
 * one) and the resource apk that Robolectric loads.
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I so that android: attributes and styles resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String EXTRA_PACKAGE = "lanstudio.free.music";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        List<Path> runtime = readList(Paths.get(args[1]));
        // Copied into a mutable list because removeAll follows; an AAR named in both lists is
        // unpacked only into target/classes.
        List<Path> test = new ArrayList<>(readList(Paths.get(args[2])));
        test.removeAll(runtime);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : runtime) {
            Path dir = unpack(aar, target, target.resolve("classes"));
            Path res = dir.resolve("res");
            // A res dir becomes an -S source only when it holds at least one entry.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res);
            String pkg = manifestPackage(dir);
            // A library gets an R class only if its manifest declares a package and its
            // classes.jar mentions that package's R. The LinkedHashSet drops duplicates and keeps
            // AAR order.
            if (pkg != null && referencesR(dir, pkg)) packages.add(pkg);
        }
        for (Path aar : test) unpack(aar, target, target.resolve("test-classes"));

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("app.apk");
        // The build counts as up to date when the apk and the R dir both exist and no file under
        // the manifest, app res, assets or pom.xml is newer than the apk. Library res dirs are not
        // part of this check.
        if (Files.exists(apk) && Files.isDirectory(rDir)
                && newest(manifest, appRes, assets, base.resolve("pom.xml")) < Files.getLastModifiedTime(apk).toMillis()) {
            System.out.println("[aapt] up to date");
            return;
        }
        // Old R sources are removed first, so R classes for a library that is no longer listed do
        // not linger.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -f overwrites the apk, -m puts each R.java in a directory per package, and
        // --auto-add-overlay lets the later -S dirs add resources that the app res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        List<String> extra = new ArrayList<>();
        extra.add(EXTRA_PACKAGE);
        extra.addAll(packages);
        // The package list is colon-separated, e.g. the fixed package followed by a.b:c.d for two
        // detected libraries.
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", extra)));
        long t0 = System.currentTimeMillis();
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            // The apk is deleted on failure so that the next run cannot treat it as up to date.
            Files.deleteIfExists(apk);
            System.err.println("[aapt] failed (exit " + rc + ")");
            System.exit(rc);
        }
        try (Stream<Path> s = Files.walk(rDir)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".java")).collect(Collectors.toList())) {
                // a class the sources already hold (the first commit's Manifest.java) wins over aapt's copy
                Path rel = rDir.relativize(f);
                // A generated file with the same relative path under src/main/java or stubs is
                // deleted; every other generated file is kept with its comments stripped.
                if (Files.exists(base.resolve("src/main/java").resolve(rel)) || Files.exists(base.resolve("stubs").resolve(rel))) Files.delete(f);
                else stripComments(f);
            }
        }
        System.out.println("[aapt] R for " + (extra.size() + 1) + " packages, " + resDirs.size()
                + " library res dirs, " + (System.currentTimeMillis() - t0) + " ms");
    }

    static List<Path> readList(Path file) throws IOException {
        // A missing or blank list file means no AARs.
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        // Entries are split on the platform path separator, e.g. a.aar:b.aar on Unix gives two
        // paths.
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Unzips an AAR once under target/aars/NAME and copies its jars' contents into classes. */
    static Path unpack(Path aar, Path target, Path classes) throws IOException {
        // The file name without .aar (x-1.0.aar gives x-1.0) names both the unpack dir and the
        // marker.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        Path marker = classes.resolve(".aars").resolve(name);
        // The marker lives under the classes dir, so cleaning that dir forces a fresh unpack even
        // when target/aars is still there.
        if (Files.exists(marker)) return dir;
        deleteTree(dir);
        unzip(aar, dir);
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) rewrite(f);
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
        }
        // All jars unpack into the same classes dir, so a later jar overwrites a class with the
        // same name.
        for (Path jar : jars) unzip(jar, classes);
        Files.createDirectories(marker.getParent());
        // The marker is created only after all copying succeeds, so an exception leaves no marker
        // and the next run repeats the unpack.
        Files.createFile(marker);
        return dir;
    }

    static final Pattern ID = Pattern.compile("<id(\\s+name=\"[^\"]*\")\\s*/>");
    static final Pattern ATTR_FORMAT = Pattern.compile("(<attr\\s+name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"");
    static final Pattern FORMAT_ATTR = Pattern.compile("<attr\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]*\")");

    /** The three aapt2-only forms that Debian's aapt rejects. */
    static void rewrite(Path f) throws IOException {
        String s = Files.readString(f, StandardCharsets.UTF_8);
        String r;
        if (f.getParent().getFileName().toString().startsWith("values")) {
            r = ID.matcher(s).replaceAll("<item type=\"id\"$1/>");
            // Drops format from an android: attr in either attribute order, e.g. <attr
            // name="android:textColor" format="color"/> keeps only the name.
            r = ATTR_FORMAT.matcher(r).replaceAll("$1");
            r = FORMAT_ATTR.matcher(r).replaceAll("<attr$1");
        } else {
            // Outside values dirs, a plain @id/ reference becomes @+id/, which also declares the
            // id.
            r = s.replace("\"@id/", "\"@+id/");
        }
        // A file is written only when something changed, so untouched files keep their timestamps.
        if (!r.equals(s)) Files.writeString(f, r, StandardCharsets.UTF_8);
    }

    static String manifestPackage(Path dir) throws IOException {
        Path m = dir.resolve("AndroidManifest.xml");
        if (!Files.exists(m)) return null;
        Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    /** True when the library's classes name its own R classes (then aapt must make them). */
    static boolean referencesR(Path dir, String pkg) throws IOException {
        Path jar = dir.resolve("classes.jar");
        if (!Files.exists(jar)) return false;
        // Class files name R's inner classes in slash form, so package a.b.c gives the bytes
        // a/b/c/R$, which match R$string and similar.
        byte[] needle = (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.US_ASCII);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".class") && indexOf(z.readAllBytes(), needle) >= 0) return true;
            }
        }
        return false;
    }

    static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalised path falls outside the destination, e.g. ../x, is
                // skipped.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt's Javadoc makes R.java ~40 MB; without comments it is a few MB. */
    static void stripComments(Path f) throws IOException {
        StringBuilder out = new StringBuilder();
        boolean inComment = false;
        for (String line : Files.readAllLines(f)) {
            String t = line.trim();
            if (!inComment && t.startsWith("/*")) inComment = true;
            if (inComment) {
                if (t.endsWith("*/")) inComment = false;
                continue;
            }
            if (t.startsWith("//") || t.isEmpty()) continue;
            out.append(line).append('\n');
        }
        Files.writeString(f, out);
    }

    static long newest(Path... paths) throws IOException {
        long max = 0;
        for (Path p : paths) {
            // Missing paths are skipped, so if none exist the result is 0.
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.collect(Collectors.toList())) max = Math.max(max, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return max;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child ahead of its parent, so every directory is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
