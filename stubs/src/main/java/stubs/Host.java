/*
 * Stands in for the host that runs an applet (a browser's Java plug-in, IcedTea-Web): it hands the applet
 * the parameters of its JNLP page, plus HOST, and a document and code base on that host. Used by the tests.
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Host implements AppletStub {

    private final Map<String, String> parameters = new HashMap<>();
    private final URL base;

    public Host(String jnlp, String host) throws Exception {
        NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(jnlp)).getElementsByTagName("param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            parameters.put(param.getAttribute("name"), param.getAttribute("value"));
        }
        parameters.put("HOST", host);
        base = new URL("http://" + host + "/");
    }

    /** Starts an applet as the host does, with the page of the module it runs in: init() */
    public static <A extends Applet> A run(A applet, String page, String host) throws Exception {
        applet.setStub(new Host("src/main/jnlp/" + page + ".jnlp", host));
        applet.init();
        return applet;
    }

    /** What an applet shows: one of its fields, private ones too */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object applet, String name) throws Exception {
        Field field = applet.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(applet);
    }

    /** The card that an applet's card panel shows */
    public static Component card(Object applet) throws Exception {
        for (Component card : ((Container) field(applet, "cardpanel")).getComponents()) {
            if (card.isVisible()) {
                return card;
            }
        }
        return null;
    }

    public boolean isActive() {
        // Always true; a real host reports an applet active only between start() and stop().
        return true;
    }

    public URL getDocumentBase() {
        return base;
    }

    public URL getCodeBase() {
        return base;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public AppletContext getAppletContext() {
        // Null here, where a real host gives the applet its context.
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
