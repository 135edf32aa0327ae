/*
 * Turns library archives and app resources into class folders, a packaged resource file and
 * compiled R classes for an ordinary JVM build. main drives one fixed sequence: merge library jars
 * into the class folders, stop early if the packaged resources are newer than their inputs, then
 * unpack and rewrite library res/, generate extra values, run aapt, patch and compile its R
 * sources. The ordered list of res directories built in main feeds both writePublicXml and the
 * aapt command. That list's order therefore decides which anchor names are picked and which
 * definition wins a clash. The zip, listing and deletion helpers at the end serve every stage.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build (JDK only; run by exec-maven-plugin in generate-sources).
 *
 * 1. Copies the classes of each AAR that copy-dependencies put in target/aars/main (test/) into
 *    target/classes (target/test-classes).
 * 2. Copies the AARs' res/ into target/aar-res, filtered to what Debian's aapt v1 reads.
 * 3. Writes target/generated-res: public.xml keeping every id of the checked-in R.java files,
 *    and the navigation graphs as res/xml (aapt v1 has no navigation folder).
 * 4. Runs aapt: target/resources.ap_ for Robolectric, and the libraries' R classes in
 *    target/generated-sources/r, compiled into target/classes.
 *
 * Usage: java tools/AndroidBuild.java PROJECT_DIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
  /**
   * Excluded from the extra R packages, as its R class is one of the checked-in files.
   */
  static final String APP_PACKAGE = "com.jalleren.intellimage";
  /**
   * Source of the pinned ids in writePublicXml, and inputs whose change forces a rebuild in
   * upToDate.
   */
  static final Path[] CHECKED_IN_R = {
      Paths.get("src/main/java/com/jalleren/intellimage/R.java"),
      Paths.get("src/main/java/androidx/recyclerview/R.java")};
  /**
   * Library res directories with a -vNN qualifier above this are not copied: values-v31 is
   * skipped, while values-night-v8 and plain drawable (API 0) are kept.
   */
  static final int MAX_API = 29;
  // R.java's own type ids, and free ones for the other types present (slot 01 stays empty).
  static final List<Integer> FREE_TYPE_IDS = Arrays.asList(0x02, 0x05, 0x0b, 0x0c, 0x0e, 0x12,
      0x15, 0x17, 0x18, 0x19, 0x1a, 0x1b, 0x1c, 0x1d, 0x1e);

  /**
   * Expects two arguments; a missing one makes args[n] throw before any work.
   */
  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]).toAbsolutePath();
    Path frameworkRes = Paths.get(args[1]);
    Path target = base.resolve("target");

    List<Path> mainAars = list(target.resolve("aars/main"), ".aar");
    Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString())
        .collect(Collectors.toSet());
    // An archive that sits in both folders is merged only into the main classes, not a second time
    // into test-classes.
    List<Path> testAars = list(target.resolve("aars/test"), ".aar").stream()
        .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
    extractClasses(mainAars, target.resolve("classes"));
    extractClasses(testAars, target.resolve("test-classes"));

    Path apk = target.resolve("resources.ap_");
    Path rDir = target.resolve("generated-sources/r");
    // Runs after class extraction, so the class folders stay refreshed even when the resource
    // steps are skipped.
    if (upToDate(apk, base, rDir)) {
      System.out.println("[android] resources up to date");
      return;
    }

    // Library res/, and the packages that need an R class.
    Path aarRes = target.resolve("aar-res");
    deleteTree(aarRes);
    Map<String, Path> libRes = new LinkedHashMap<>();
    List<String> packages = new ArrayList<>();
    Map<String, String> macros = new HashMap<>();
    for (Path aar : mainAars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path out = aarRes.resolve(name);
      Map<String, byte[]> entries = readZip(aar);
      byte[] manifest = entries.get("AndroidManifest.xml");
      byte[] rTxt = entries.get("R.txt");
      // A library with an empty or missing R.txt has no resources of its own and gets no R class.
      if (manifest != null && rTxt != null && rTxt.length > 0) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(utf8(manifest));
        // The two packages whose R.java is checked in are left out, so aapt does not generate a
        // second copy of them.
        if (m.find() && !m.group(1).equals(APP_PACKAGE) && !m.group(1).equals("androidx.recyclerview")) {
          packages.add(m.group(1));
        }
      }
      boolean hasRes = false;
      for (Map.Entry<String, byte[]> e : entries.entrySet()) {
        String path = e.getKey();
        if (!path.startsWith("res/") || path.endsWith("/")) {
          continue;
        }
        // For res/values-v31/strings.xml this is values-v31, whose qualifiers decide both the API
        // filter and the macro scan.
        String dir = path.split("/")[1];
        if (apiOf(dir) > MAX_API) {
          continue;
        }
        // The entry path keeps its res/ prefix, which is why libRes records out/res as the
        // directory.
        Path file = out.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, e.getValue());
        hasRes = true;
        if (dir.startsWith("values")) {
          // Macros are gathered from every archive before any file is filtered, so a macro defined
          // in one library can be expanded in another.
          Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(utf8(e.getValue()));
          while (m.find()) {
            macros.put(m.group(1), m.group(2));
          }
        }
      }
      if (hasRes) {
        libRes.put(name, out.resolve("res"));
      }
    }
    // Runs as a separate pass because filtering needs the complete macro map.
    for (Path res : libRes.values()) {
      filterLibraryRes(res, macros);
    }

    // Generated res: the kept ids, and the navigation graphs.
    Path appRes = base.resolve("src/main/res");
    Path gen = target.resolve("generated-res");
    deleteTree(gen);
    Files.createDirectories(gen.resolve("values"));
    StringBuilder navValues = new StringBuilder();
    Path navDir = appRes.resolve("navigation");
    // Each graph, e.g. main.xml, is copied to xml/nav_main.xml and gets an item of type navigation
    // named main that points at @xml/nav_main, so R.navigation.main still exists.
    for (Path graph : list(navDir, ".xml")) {
      String name = graph.getFileName().toString().replaceAll("\\.xml$", "");
      Files.createDirectories(gen.resolve("xml"));
      Files.copy(graph, gen.resolve("xml/nav_" + name + ".xml"), StandardCopyOption.REPLACE_EXISTING);
      navValues.append("  <item type=\"navigation\" name=\"").append(name).append("\">@xml/nav_")
          .append(name).append("</item>\n");
    }
    // Written even when there are no graphs, as an empty resources element.
    Files.write(gen.resolve("values/navigation.xml"),
        ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + navValues + "</resources>\n")
            .getBytes(StandardCharsets.UTF_8));

    List<Path> resDirs = new ArrayList<>();
    resDirs.add(appRes);
    resDirs.add(gen);
    // The first -S wins a clash: the app, then material and appcompat, then the rest.
    for (String first : new String[] {"material", "appcompat-1"}) {
      libRes.entrySet().removeIf(e -> {
        if (e.getKey().startsWith(first)) {
          resDirs.add(e.getValue());
          return true;
        }
        return false;
      });
    }
    resDirs.addAll(libRes.values());
    // Needs the generated directory in resDirs so that the navigation items count as defined
    // resources.
    writePublicXml(base, gen, resDirs);

    // aapt.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    // -m creates package folders under the -J directory. The ignore pattern makes aapt skip any
    // directory named navigation and any dot file, since the graphs are already supplied as
    // res/xml.
    List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", frameworkRes.toString(),
        "--ignore-assets", "!<dir>navigation:!.*"));
    for (Path dir : resDirs) {
      cmd.add("-S");
      cmd.add(dir.toString());
    }
    if (Files.isDirectory(base.resolve("src/main/assets"))) {
      cmd.add("-A");
      cmd.add(base.resolve("src/main/assets").toString());
    }
    // The first package found becomes --custom-package and the rest become colon-joined
    // --extra-packages, so at least one library must have added a package.
    cmd.addAll(Arrays.asList("-F", apk.toString(), "-J", rDir.toString(),
        "--custom-package", packages.get(0),
        "--extra-packages", String.join(":", packages.subList(1, packages.size()))));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) {
      // Removing the apk makes upToDate return false on the next run instead of trusting a
      // half-built result.
      Files.deleteIfExists(apk);
      throw new IllegalStateException("aapt failed");
    }
    // Must run before compileR so that the compiled classes carry the added lStar entries.
    patchLStar(rDir);
    compileR(rDir, target.resolve("classes"));
    System.out.println("[android] " + apk + " and " + packages.size() + " R classes");
  }

  /** The resources need building again when an input is newer than the apk. */
  static boolean upToDate(Path apk, Path base, Path rDir) throws IOException {
    if (!Files.exists(apk) || !Files.isDirectory(rDir)) {
      return false;
    }
    long built = Files.getLastModifiedTime(apk).toMillis();
    List<Path> inputs = new ArrayList<>();
    inputs.add(base.resolve("src/main/AndroidManifest.xml"));
    inputs.add(base.resolve("tools/AndroidBuild.java"));
    inputs.addAll(Arrays.asList(CHECKED_IN_R).stream().map(base::resolve).collect(Collectors.toList()));
    if (Files.isDirectory(base.resolve("src/main/res"))) {
      // Files.walk also yields directories, whose times change when a file is added or removed, so
      // deletions also trigger a rebuild.
      try (Stream<Path> s = Files.walk(base.resolve("src/main/res"))) {
        s.forEach(inputs::add);
      }
    }
    for (Path in : inputs) {
      if (Files.getLastModifiedTime(in).toMillis() > built) {
        return false;
      }
    }
    return true;
  }

  static void extractClasses(List<Path> aars, Path out) throws IOException {
    // A stamp in the output folder records the sorted archive names. An unchanged list skips
    // extraction, and a new or removed archive triggers it again.
    Path stamp = out.resolve(".aars");
    String names = aars.stream().map(p -> p.getFileName().toString()).sorted()
        .collect(Collectors.joining("\n"));
    if (Files.exists(stamp) && utf8(Files.readAllBytes(stamp)).equals(names)) {
      return;
    }
    for (Path aar : aars) {
      for (Map.Entry<String, byte[]> e : readZip(aar).entrySet()) {
        String name = e.getKey();
        // Takes the main classes.jar and any bundled jars under libs/.
        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
          unzipJar(e.getValue(), out);
        }
      }
    }
    // Created here because an empty archive list extracts nothing and would leave out missing when
    // the stamp is written.
    Files.createDirectories(out);
    // The stamp is written only after every jar is unpacked, so a failure part-way leaves no stamp
    // and the next run repeats the work.
    Files.write(stamp, names.getBytes(StandardCharsets.UTF_8));
  }

  static void unzipJar(byte[] jar, Path out) throws IOException {
    try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        String name = e.getName();
        // The manifest, module descriptors and signature files belong to each single jar, not to
        // the merged folder.
        if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
            || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) {
          continue;
        }
        Path file = out.resolve(name);
        Files.createDirectories(file.getParent());
        // Copies only the current entry's bytes. Because archives arrive in sorted order, a class
        // present in two of them ends up as the later archive's copy.
        Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Rewrites what aapt v1 can't read in a library's res/. */
  static void filterLibraryRes(Path res, Map<String, String> macros) throws IOException {
    for (Path file : walk(res)) {
      String dir = file.getParent().getFileName().toString();
      if (!file.toString().endsWith(".xml")) {
        continue;
      }
      String text = utf8(Files.readAllBytes(file));
      String orig = text;
      // Up to five rounds expand macros whose values name other macros. An unknown name is written
      // back unchanged, and the loop ends early once no @macro/ is left.
      for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
          m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        }
        m.appendTail(sb);
        text = sb.toString();
      }
      if (dir.startsWith("values")) {
        // The macro definitions themselves are dropped once their uses have been expanded.
        text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Only dimens whose value ends in % become generic items, e.g. <dimen name="x">50%</dimen>
        // becomes <item type="dimen" name="x">50%</item>.
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
            "<item type=\"dimen\" name=\"$1\">$2</item>");
        // patchLStar adds this attr back into the generated R classes.
        text = text.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        text = filterStyleables(text);
      } else if (dir.startsWith("layout")) {
        // Each @id/ reference in a layout becomes @+id/, which also declares the id, so a
        // reference to an id defined in another file still resolves.
        text = text.replaceAll("\"@id/", "\"@+id/");
      }
      // Files are rewritten only when something changed.
      if (!text.equals(orig)) {
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
      }
    }
  }

  /** In each declare-styleable: drops a repeated attr, and format= on android: attrs. */
  static String filterStyleables(String text) {
    // The reluctant, DOTALL body runs from each opening tag to its nearest closing tag, across
    // lines.
    Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL)
        .matcher(text);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      String body = m.group(2);
      Set<String> seen = new LinkedHashSet<>();
      // Matches only self-closing attrs. An attr with child enum or flag elements keeps its format
      // and is never dropped as a repeat. Example: android:src format="reference", tint, tint
      // becomes android:src (no format), tint.
      Matcher a = Pattern.compile("<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?/>").matcher(body);
      StringBuffer out = new StringBuffer();
      while (a.find()) {
        String attr = a.group();
        if (!seen.add(a.group(1))) {
          attr = "";
        } else if (a.group(1).startsWith("android:")) {
          attr = attr.replaceAll("\\sformat=\"[^\"]*\"", "");
        }
        a.appendReplacement(out, Matcher.quoteReplacement(attr));
      }
      a.appendTail(out);
      m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + out + m.group(3)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * Pins each resource of the checked-in R.java files at its id, where the resources define it,
   * and one anchor of every other type at a free type id.
   */
  static void writePublicXml(Path base, Path gen, List<Path> resDirs) throws IOException {
    Map<String, Set<String>> defined = definedResources(resDirs);
    StringBuilder ids = new StringBuilder();
    StringBuilder pub = new StringBuilder();
    Set<Integer> usedTypeIds = new LinkedHashSet<>();
    Set<String> pinnedTypes = new LinkedHashSet<>();
    for (Path r : CHECKED_IN_R) {
      String text = utf8(Files.readAllBytes(base.resolve(r)));
      // Class bodies end at a closing brace indented by four spaces, so the checked-in files must
      // keep that layout. styleable is skipped because its fields are arrays and indexes, not
      // resource ids.
      Matcher cls = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL)
          .matcher(text);
      while (cls.find()) {
        String type = cls.group(1);
        if (type.equals("styleable")) {
          continue;
        }
        Matcher f = Pattern.compile("public static final int (\\w+) = (-?\\d+);").matcher(cls.group(2));
        while (f.find()) {
          String name = f.group(1);
          int id = Integer.parseInt(f.group(2));
          // The type byte of the id, e.g. 0x7f0c0003 gives 0x0c. The loop below will not reuse it
          // for an anchor.
          usedTypeIds.add((id >> 16) & 0xff);
          // Ids are declared as items and pinned whether or not any res directory defines them.
          // Other types are pinned only when some definition exists.
          if (type.equals("id")) {
            ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
          } else if (!defined.getOrDefault(type, Set.of()).stream()
              .anyMatch(n -> n.replace('.', '_').equals(name))) {
            continue;
          }
          // Styles turn back to dotted form for public.xml. The other types keep the field name.
          String resName = type.equals("style") ? name.replace('_', '.') : name;
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, resName, id));
          pinnedTypes.add(type);
        }
      }
    }
    int next = 0;
    // Types are visited alphabetically. Each type with no pinned entry gets its first defined
    // name, in res directory order, as an anchor at the type's base id.
    for (Map.Entry<String, Set<String>> e : new TreeMap<>(defined).entrySet()) {
      if (pinnedTypes.contains(e.getKey()) || e.getValue().isEmpty()) {
        continue;
      }
      // Skips type bytes already taken by the checked-in ids. If 0x02 is used, the first anchored
      // type gets 0x05 and is written as 0x7f050000.
      while (usedTypeIds.contains(FREE_TYPE_IDS.get(next))) {
        next++;
      }
      int typeId = FREE_TYPE_IDS.get(next++);
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n",
          e.getKey(), e.getValue().iterator().next(), typeId));
    }
    Files.write(gen.resolve("values/public.xml"),
        ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + ids + pub + "</resources>\n")
            .getBytes(StandardCharsets.UTF_8));
  }

  /** Resource names by type. */
  static Map<String, Set<String>> definedResources(List<Path> resDirs) throws IOException {
    Map<String, Set<String>> defined = new TreeMap<>();
    // string-array and integer-array fold into array. An item counts only under its type
    // attribute, so style items, which have none, are ignored.
    Pattern value = Pattern.compile(
        "<(string|color|dimen|bool|integer|style|array|string-array|integer-array|plurals|attr|item|drawable|fraction)\\s[^>]*?name=\"([^\"]+)\"[^>]*>");
    Pattern itemType = Pattern.compile("type=\"([^\"]+)\"");
    for (Path res : resDirs) {
      for (Path file : walk(res)) {
        String dir = res.relativize(file).getName(0).toString();
        // The directory's qualifiers are dropped, so drawable-hdpi counts as drawable and
        // values-v21 as values.
        String type = dir.split("-")[0];
        String fileName = file.getFileName().toString();
        if (type.equals("values")) {
          Matcher m = value.matcher(utf8(Files.readAllBytes(file)));
          while (m.find()) {
            String t = m.group(1);
            if (t.equals("item")) {
              Matcher it = itemType.matcher(m.group());
              if (!it.find()) {
                continue;
              }
              t = it.group(1);
            } else if (t.endsWith("array")) {
              t = "array";
            }
            // Names with the android: prefix, such as framework attrs in a styleable, belong to
            // the framework and are not counted.
            if (m.group(2).startsWith("android:")) {
              continue;
            }
            defined.computeIfAbsent(t, k -> new LinkedHashSet<>()).add(m.group(2));
          }
        } else if (!type.equals("navigation")) {
          // Strips the extension and a nine-patch .9, so ic_x.9.png gives ic_x.
          String name = fileName.replaceAll("(\\.9)?\\.[A-Za-z0-9]+$", "");
          defined.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(name);
        }
      }
    }
    // Ids are handled separately, as items emitted for every id field.
    defined.remove("id");
    return defined;
  }

  /**
   * aapt v1 doesn't know android:lStar (API 31), so it is left out of the styleable above. Core's
   * colour-list inflater still reads ColorStateListItem_android_lStar: put it back in each R.
   */
  static void patchLStar(Path rDir) throws IOException {
    for (Path r : walk(rDir)) {
      String text = utf8(Files.readAllBytes(r));
      Matcher m = Pattern.compile("public static final int\\[\\] ColorStateListItem = \\{([^}]*)\\};")
          .matcher(text);
      // Files without the array are skipped, and so are files that already have the index field,
      // so a rerun leaves the file unchanged.
      if (!m.find() || text.contains("ColorStateListItem_android_lStar")) {
        continue;
      }
      List<String> ids = new ArrayList<>(Arrays.asList(m.group(1).trim().split("\\s*,\\s*")));
      int lStar = 0x01010647;
      int pos = 0;
      // The array is in ascending id order, and the new id goes where order holds. For 0x010101a5,
      // 0x0101031f, 0x7f030030 it lands at index 2.
      while (pos < ids.size() && Long.decode(ids.get(pos)) < lStar) {
        pos++;
      }
      ids.add(pos, "0x01010647");
      final int at = pos;
      StringBuilder sb = new StringBuilder(text.substring(0, m.start()));
      // The array is rebuilt in place, and the new index field is put right after it.
      sb.append("public static final int[] ColorStateListItem = {\n            ")
          .append(String.join(", ", ids)).append("\n        };\n")
          .append("        public static final int ColorStateListItem_android_lStar = ").append(at).append(";");
      String rest = text.substring(m.end());
      Matcher idx = Pattern.compile("(public static final int ColorStateListItem_\\w+ = )(\\d+);").matcher(rest);
      StringBuffer out = new StringBuffer();
      while (idx.find()) {
        int i = Integer.parseInt(idx.group(2));
        // Every later index field at or past the insert point moves up by one, e.g. an index of 2
        // becomes 3, so each field still points at its own attr.
        idx.appendReplacement(out, idx.group(1) + (i >= at ? i + 1 : i) + ";");
      }
      idx.appendTail(out);
      sb.append(out);
      Files.write(r, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  /** Compiles the libraries' R classes into target/classes (once per resource build). */
  static void compileR(Path rDir, Path classes) throws IOException {
    List<String> args = new ArrayList<>(Arrays.asList("-nowarn", "-implicit:none", "-encoding", "UTF-8",
        "-d", classes.toString()));
    for (Path r : walk(rDir)) {
      // Block comments are stripped and the file is saved before it is passed to javac.
      String text = utf8(Files.readAllBytes(r)).replaceAll("(?s)/\\*.*?\\*/", "");
      Files.write(r, text.getBytes(StandardCharsets.UTF_8));
      args.add(r.toString());
    }
    Files.createDirectories(classes);
    // -implicit:none writes class files only for the R sources named on the command line.
    if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0) {
      throw new IllegalStateException("javac failed on the R classes");
    }
  }

  static int apiOf(String dir) {
    // values-v21 gives 21 and drawable-hdpi-v4 gives 4. A directory with no -vNN qualifier gives 0
    // and always passes the MAX_API check.
    Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(dir);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static Map<String, byte[]> readZip(Path zipFile) throws IOException {
    Map<String, byte[]> entries = new LinkedHashMap<>();
    // The whole archive is held in memory, entries in zip order. A repeated entry name keeps its
    // last content.
    try (InputStream in = Files.newInputStream(zipFile); ZipInputStream zip = new ZipInputStream(in)) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        if (!e.isDirectory()) {
          entries.put(e.getName(), zip.readAllBytes());
        }
      }
    }
    return entries;
  }

  static List<Path> list(Path dir, String suffix) throws IOException {
    if (!Files.isDirectory(dir)) {
      return new ArrayList<>();
    }
    try (Stream<Path> s = Files.list(dir)) {
      // Sorting makes archive and graph order stable between runs, and that order feeds class
      // overwrites and res precedence.
      return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  static List<Path> walk(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) {
      return new ArrayList<>();
    }
    try (Stream<Path> s = Files.walk(dir)) {
      // Only regular files are returned, sorted, so callers never see directories. A missing
      // directory gives an empty list.
      return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (Files.exists(dir)) {
      try (Stream<Path> s = Files.walk(dir)) {
        // Reverse order visits each child before its parent, so every directory is already empty
        // when it is deleted.
        for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
          Files.delete(p);
        }
      }
    }
  }

  static String utf8(byte[] bytes) {
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
