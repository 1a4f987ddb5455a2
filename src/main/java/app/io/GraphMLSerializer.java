/*
 * Reads and writes the graph as GraphML XML. Reading parses the whole file into a namespace-aware
 * DOM and builds every node and its labels in a scratch graph. It collects the edge elements and
 * adds them once all nodes exist, then copies nodes and edges into the target graph at the end, so
 * a file rejected part way leaves the target untouched. Node data goes to the readers that
 * GraphMLModule registers, through a ReadContext pointed at each node in turn. Writing streams the
 * elements in a fixed order through GraphMLWriter: three key declarations, the graph with all
 * nodes then all edges, then the resources data.
 */
package app.io;

import a.g.b.core.Definition;
import a.g.b.core.Extension;
import a.g.b.core.ExtensionType;
import a.g.b.core.GraphMLWriter;
import a.g.b.core.ReaderRegistry;
import a.g.b.core.WriteContext;
import a.g.b.core.WriteException;
import a.g.b.input.ReadContext;
import a.g.b.input.ReadException;
import a.g.b.input.XmlUtils;
import app.graph.Board;
import app.graph.NodeCursor;
import app.graph.Segment;
import app.layout.NodeAttributeWriter;
import app.model.BoardIterator;
import app.table.EdgeEntry;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodeBase;
import graphml.label.ResourcesWriter;
import graphml.label.Flags;
import graphml.label.GraphMLModule;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * GraphML: <code>graphml [ key* graph [ node [ data [ ShapeNode [ Geometry Fill BorderStyle NodeLabel* ] ] ]*
 * edge [ data [ PolyLineEdge [ Path [ Point* ] LineStyle EdgeLabel* ] ] ]* ] data [ Resources ] ]</code>,
 * the graphics elements in GraphMLModule.NS (colours as #RRGGBB). Node labels carry text,
 * modelName, modelPosition, borderDistance, x/y (free model), icon (a resource id), and custom models
 * (LabelModel, ModelParameter) as the object writers give them. Reading parses a namespace-aware DOM
 * and offers each node's data to the label handlers; the graph changes only once the whole file is read.
 */
public class GraphMLSerializer implements GraphSerializer {

    /**
     * Structural elements such as graphml, graph, node, edge, key and data live in this namespace;
     * shapes, geometry, colours and labels live in NS.
     */
    private static final String GRAPHML = "http://graphml.graphdrawing.org/xmlns";
    private static final String NS = GraphMLModule.NS;

    public void read(Graph graph, URL url) throws IOException {
        Element root;
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getLocalName and getNamespaceURI below; without it
            // DOM leaves them null and no element would match.
            f.setNamespaceAware(true);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // fatal errors are thrown, not printed
            root = builder.parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("GraphML: " + e.getMessage(), e);
        }
        Node g = XmlUtils.findChild(root, "graph", GRAPHML);
        // Only the root's local name is checked, not its namespace.
        if (!"graphml".equals(root.getLocalName()) || g == null) {
            throw new IOException("GraphML: no graph element");
        }
        ReaderRegistry registry = new ReaderRegistry();
        new GraphMLModule().configure(registry);
        // Nodes and edges are first built in this scratch graph; the target graph is touched only
        // after every element has been read.
        Graph scratch = new Graph();
        ReadContext context = new ReadContext(scratch);
        Map<String, Board> nodes = new LinkedHashMap<>();
        List<Element> edges = new ArrayList<>();
        // Only direct children of graph in the GraphML namespace count; text and comments have no
        // namespace and are skipped, which keeps the cast to Element sound.
        for (Node n = g.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!GRAPHML.equals(n.getNamespaceURI())) {
                continue;
            }
            Element e = (Element) n;
            if ("edge".equals(e.getLocalName())) {
                // Edges are kept for later so an edge may name a node declared after it.
                edges.add(e);
            } else if ("node".equals(e.getLocalName())) {
                NodeBase r = new NodeBase();
                Board b = scratch.createNode(r);
                // getAttribute gives "" for a missing id, so a second node without an id counts as
                // a duplicate.
                if (nodes.put(e.getAttribute("id"), b) != null) {
                    throw new IOException("GraphML: node id not unique: " + e.getAttribute("id"));
                }
                // The first Geometry anywhere below the node, in document order, sets the frame; x
                // and y are the top-left corner as write gives them, and a missing or non-numeric
                // attribute fails through number.
                Element geometry = (Element) e.getElementsByTagNameNS(NS, "Geometry").item(0);
                if (geometry != null) {
                    r.setFrame(number(geometry, "x"), number(geometry, "y"), number(geometry, "width"), number(geometry, "height"));
                }
                // Without a Fill or BorderStyle colour the NodeBase keeps its own default.
                r.setFillColor(color(e, "Fill", r.getFillColor()));
                r.setLineColor(color(e, "BorderStyle", r.getLineColor()));
                // The context is pointed at this node and its realizer before its data children
                // are offered to the registry.
                context.setCurrent(b);
                context.put(Flags.NODE_REALIZER_KEY, r);
                try {
                    for (Node d = e.getFirstChild(); d != null; d = d.getNextSibling()) {
                        // Data children are picked by local name alone, whatever their namespace.
                        if ("data".equals(d.getLocalName())) {
                            registry.read(d, context);
                        }
                    }
                } catch (ReadException | IllegalArgumentException ex) {
                    throw new IOException("GraphML node " + e.getAttribute("id") + ": " + ex.getMessage(), ex);
                }
            }
        }
        for (Element e : edges) {
            // A missing source or target attribute reads as "" and so fails this check unless some
            // node has an empty id.
            if (!nodes.containsKey(e.getAttribute("source")) || !nodes.containsKey(e.getAttribute("target"))) {
                throw new IOException("GraphML: edge between unknown nodes " + e.getAttribute("source") + ", " + e.getAttribute("target"));
            }
            EdgeRealizer r = scratch.getRealizer(scratch.createEdge(nodes.get(e.getAttribute("source")), nodes.get(e.getAttribute("target"))));
            // Every Point below the edge becomes a bend, in document order; each EdgeLabel's text
            // content becomes a label.
            NodeList points = e.getElementsByTagNameNS(NS, "Point");
            for (int i = 0; i < points.getLength(); i++) {
                r.addBend(number((Element) points.item(i), "x"), number((Element) points.item(i), "y"));
            }
            NodeList labels = e.getElementsByTagNameNS(NS, "EdgeLabel");
            for (int i = 0; i < labels.getLength(); i++) {
                r.addLabel(new EdgeEntry(labels.item(i).getTextContent()));
            }
            r.setLineColor(color(e, "LineStyle", r.getLineColor()));
        }
        // Copy phase: nodes are created in file order, and created maps each scratch node to its
        // new node so the edges can be rebuilt between them.
        Map<Board, Board> created = new HashMap<>();
        for (Board n : nodes.values()) {
            created.put(n, graph.createNode(scratch.getRealizer(n)));
        }
        // Bends, labels and line colour are carried over to each new edge.
        for (BoardIterator it = scratch.edges(); it.hasCurrent(); it.next()) {
            EdgeRealizer from = scratch.getRealizer(it.current());
            EdgeRealizer to = graph.getRealizer(graph.createEdge(created.get(it.current().getSource()), created.get(it.current().getTarget())));
            for (int i = 0; i < from.getBendCount(); i++) {
                to.addBend(from.getBend(i).x, from.getBend(i).y);
            }
            for (int i = 0; i < from.getLabelCount(); i++) {
                to.addLabel(from.getLabel(i));
            }
            to.setLineColor(from.getLineColor());
        }
    }

    /** The color attribute of the first such element below e, else the fallback. */
    private static Color color(Element e, String name, Color fallback) {
        // A Fill with color #00FF00, for instance, gives green; an element without a color
        // attribute gives the fallback just like a missing element.
        Element c = (Element) e.getElementsByTagNameNS(NS, name).item(0);
        return c == null || !c.hasAttribute("color") ? fallback : Color.decode(c.getAttribute("color"));
    }

    private static double number(Element e, String name) throws IOException {
        try {
            // A missing attribute is "" and fails here too, so every number asked for is required.
            return Double.parseDouble(e.getAttribute(name));
        } catch (NumberFormatException ex) {
            throw new IOException("GraphML: " + e.getLocalName() + " " + name + " is not a number: " + e.getAttribute(name));
        }
    }

    public void write(Graph graph, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            GraphMLWriter w = new GraphMLWriter(out);
            WriteContext context = new WriteContext(w);
            // The extension returned here supplies the key attributes of d0 and writes the
            // resources after the graph.
            Extension resources = new GraphMLModule().configure(context);
            w.startElement("graphml", GRAPHML);
            w.writeNamespace("v", NS);
            // Key d0 is for the resources, d1 for node data and d2 for edge data; the data
            // elements below refer to these ids.
            w.startElement("key", GRAPHML);
            w.writeAttribute("id", "d0");
            for (Object d : resources.getDefinitions()) {
                w.writeAttribute(((Definition) d).getName(), ((Definition) d).getValue());
            }
            w.endElement();
            w.startElement("key", GRAPHML);
            w.writeAttribute("id", "d1");
            w.writeAttribute("for", "node");
            w.endElement();
            w.startElement("key", GRAPHML);
            w.writeAttribute("id", "d2");
            w.writeAttribute("for", "edge");
            w.endElement();
            w.startElement("graph", GRAPHML);
            w.writeAttribute("id", "G");
            w.writeAttribute("edgedefault", "directed");
            // Ids n0, n1… follow the node order and are assigned as each node is written; edges
            // come after all nodes, so both ends of every edge already have ids.
            Map<Board, String> ids = new HashMap<>();
            for (NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
                ids.put(c.current(), "n" + ids.size());
                writeNode(ids.get(c.current()), graph.getRealizer(c.current()), context);
            }
            for (BoardIterator it = graph.edges(); it.hasCurrent(); it.next()) {
                Segment s = it.current();
                EdgeRealizer r = graph.getRealizer(s);
                w.startElement("edge", GRAPHML);
                w.writeAttribute("source", ids.get(s.getSource()));
                w.writeAttribute("target", ids.get(s.getTarget()));
                w.startElement("data", GRAPHML);
                w.writeAttribute("key", "d2");
                // Inside PolyLineEdge come Path with one Point per bend, then LineStyle, then one
                // EdgeLabel per label; the three closing calls end PolyLineEdge, data and edge.
                w.startElement("PolyLineEdge", NS);
                w.startElement("Path", NS);
                for (int i = 0; i < r.getBendCount(); i++) {
                    w.startElement("Point", NS);
                    w.writeAttribute("x", r.getBend(i).x);
                    w.writeAttribute("y", r.getBend(i).y);
                    w.endElement();
                }
                w.endElement();
                writeColor("LineStyle", r.getLineColor(), w);
                for (int i = 0; i < r.getLabelCount(); i++) {
                    w.startElement("EdgeLabel", NS);
                    w.writeText(r.getLabel(i).getText());
                    w.endElement();
                }
                w.endElement();
                w.endElement();
                w.endElement();
            }
            w.endElement();
            // Resources are written as a data element only for a GRAPHML extension type, while
            // afterWrite runs for any type before the writer is closed.
            if (resources.getType() == ExtensionType.GRAPHML) {
                w.startElement("data", GRAPHML);
                w.writeAttribute("key", "d0");
                resources.writeResources(context);
                w.endElement();
            }
            resources.afterWrite(context);
            w.close();
        } catch (UncheckedIOException e) {
            throw e.getCause();
        } catch (WriteException e) {
            throw new IOException("GraphML: " + e.getMessage(), e);
        }
    }

    private static void writeNode(String id, NodeRealizer r, WriteContext context) throws WriteException {
        GraphMLWriter w = context.getWriter();
        w.startElement("node", GRAPHML);
        w.writeAttribute("id", id);
        w.startElement("data", GRAPHML);
        w.writeAttribute("key", "d1");
        w.startElement("ShapeNode", NS);
        w.startElement("Geometry", NS);
        // The frame's top-left corner is written, the same form read passes to setFrame.
        w.writeAttribute("x", r.getX());
        w.writeAttribute("y", r.getY());
        w.writeAttribute("width", r.getWidth());
        w.writeAttribute("height", r.getHeight());
        w.endElement();
        if (r instanceof NodeBase) {
            writeColor("Fill", ((NodeBase) r).getFillColor(), w);
            writeColor("BorderStyle", ((NodeBase) r).getLineColor(), w);
        }
        for (int i = 0; i < r.getLabelCount(); i++) {
            LabelModel l = r.getLabel(i);
            w.startElement("NodeLabel", NS);
            Object custom = l.getCustomModel();
            // A label with a custom model is marked custom and gets its model objects after the
            // text; otherwise its model and position bytes are written by name, and a byte with no
            // name leaves that attribute out.
            if (custom != null) {
                w.writeAttribute("modelName", "custom");
            } else {
                writeName("modelName", NodeAttributeWriter.modelNames.get(l.getModel()), w);
                writeName("modelPosition", NodeAttributeWriter.anchorNames.get(l.getPosition()), w);
            }
            w.writeAttribute("borderDistance", l.getBorderDistance());
            // Offsets are written only for model 4 without a custom model, matching the x/y read
            // path.
            if (custom == null && l.getModel() == 4) {
                w.writeAttribute("x", l.getOffset().x);
                w.writeAttribute("y", l.getOffset().y);
            }
            if (l.getIcon() != null) {
                // The icon is registered with the ResourcesWriter kept in the context, and the id
                // it returns is written.
                w.writeAttribute("icon", ((ResourcesWriter) context.get(ResourcesWriter.class)).add(l.getIcon()));
            }
            w.writeText(l.getText());
            if (custom != null) {
                writeObject("LabelModel", custom, context);
                writeObject("ModelParameter", l.getModelParameter(), context);
            }
            w.endElement();
        }
        // These close ShapeNode, data and node.
        w.endElement();
        w.endElement();
        w.endElement();
    }

    private static void writeName(String attribute, Object name, GraphMLWriter w) {
        if (name != null) {
            w.writeAttribute(attribute, name);
        }
    }

    private static void writeColor(String element, Color c, GraphMLWriter w) {
        // The element is written even for a null colour, just without a color attribute, so read
        // keeps its default.
        w.startElement(element, NS);
        writeName("color", GmlSerializer.color(c), w);
        w.endElement();
    }

    /** An object that no object writer knows leaves its element empty, so readers keep their default. */
    private static void writeObject(String element, Object object, WriteContext context) throws WriteException {
        context.getWriter().startElement(element, NS);
        if (object != null) {
            context.writeObject(object);
        }
        context.getWriter().endElement();
    }
}
