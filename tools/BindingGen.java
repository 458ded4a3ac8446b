/*
 * Generates one Java view binding source per layout XML file: main parses each layout, collect
 * walks the element tree to gather id and class pairs in document order, type maps tag names to
 * full class names, and camel turns snake_case names into class and field names. The same ordered
 * map drives both the field declarations and the constructor's findViewById calls, so the two
 * always list the same ids in the same order.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build step: writes a view binding class per layout (res/layout/item_foo.xml -> ItemFooBinding), as the
 * Android build does. Usage: java tools/BindingGen.java <layout dir> <output dir> <app package>
 */
public class BindingGen {
    public static void main(String[] args) throws Exception {
        String pkg = args[2];
        // Output goes under the package path plus databinding, so com.example writes into
        // com/example/databinding, which matches the package line written below.
        File out = new File(args[1], pkg.replace('.', '/') + "/databinding");
        out.mkdirs();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Only names ending in .xml are read, and a fresh parser is built for each file.
        for (File layout : new File(args[0]).listFiles((d, n) -> n.endsWith(".xml"))) {
            Element root = factory.newDocumentBuilder().parse(layout).getDocumentElement();
            Map<String, String> views = new LinkedHashMap<>();
            collect(root, views);
            // The file name without .xml becomes the class name, so item_foo.xml gives
            // ItemFooBinding.
            String name = camel(layout.getName().replace(".xml", ""), true) + "Binding";
            String rootType = type(root.getTagName());
            StringBuilder s = new StringBuilder("package " + pkg + ".databinding;\n\n");
            s.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
            s.append("import androidx.viewbinding.ViewBinding;\nimport " + pkg + ".R;\n\n");
            s.append("public final class " + name + " implements ViewBinding {\n");
            s.append("    private final " + rootType + " rootView;\n");
            views.forEach((id, t) -> s.append("    public final " + t + " " + camel(id, false) + ";\n"));
            s.append("\n    private " + name + "(" + rootType + " rootView) {\n        this.rootView = rootView;\n");
            views.forEach((id, t) -> s.append("        this." + camel(id, false) + " = rootView.findViewById(R.id." + id + ");\n"));
            s.append("    }\n\n    @Override\n    public " + rootType + " getRoot() {\n        return rootView;\n    }\n\n");
            s.append("    public static " + name + " inflate(LayoutInflater inflater) {\n        return inflate(inflater, null, false);\n    }\n\n");
            s.append("    public static " + name + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n");
            s.append("        View root = inflater.inflate(R.layout." + layout.getName().replace(".xml", "") + ", parent, false);\n");
            // The generated code always inflates the view unattached and adds it to the parent
            // afterwards only when asked, so bind receives the layout root rather than the parent.
            s.append("        if (attachToParent) {\n            parent.addView(root);\n        }\n        return bind(root);\n    }\n\n");
            s.append("    public static " + name + " bind(View rootView) {\n        return new " + name + "((" + rootType + ") rootView);\n    }\n}\n");
            Files.writeString(new File(out, name + ".java").toPath(), s);
        }
    }

    private static void collect(Element e, Map<String, String> views) {
        // The factory is not namespace aware by default, so the attribute is found by its literal
        // prefixed name; a missing attribute gives an empty string, which matches neither prefix.
        String id = e.getAttribute("android:id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            // A repeated id keeps its first position in the map but takes the type of the later
            // tag.
            views.put(id.substring(id.indexOf('/') + 1), type(e.getTagName()));
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                collect((Element) n, views);
            }
        }
    }

    private static String type(String tag) {
        if (tag.contains(".")) {
            return tag;
        }
        // Dotted tags are already full class names, while plain tags such as TextView become
        // android.widget.TextView.
        if (tag.equals("View") || tag.equals("ViewStub")) {
            return "android.view." + tag;
        }
        return (tag.equals("WebView") ? "android.webkit." : "android.widget.") + tag;
    }

    private static String camel(String snake, boolean upper) {
        StringBuilder b = new StringBuilder();
        for (String part : snake.split("_")) {
            // Leading, trailing or doubled underscores produce empty parts, which are skipped so
            // that charAt never sees an empty string.
            if (part.isEmpty()) {
                continue;
            }
            // For field names only the first part stays lowercase, so user_name gives userName.
            b.append(b.length() == 0 && !upper ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return b.toString();
    }
}
