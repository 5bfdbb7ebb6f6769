package meltalix;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Panel to pick a font family of the system, a style and a size, with a sample in the chosen
 * font. showDialog shows it in a modal OK/Cancel dialog.
 */
public class JDJP_FontChooser extends JPanel {

    /**
     * The list position is the java.awt.Font style: 0 plain, 1 bold, 2 italic, 3 bold italic.
     */
    private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};

    private JComboBox<String> family;
    private JComboBox<String> style;
    private JSpinner size;
    private JLabel sample;

    public JDJP_FontChooser(Font font) {
        family = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        style = new JComboBox<>(STYLES);
        size = new JSpinner(new SpinnerNumberModel(12, 4, 72, 1));
        sample = new JLabel("AaBbCc 123");

        family.addActionListener(ae -> showSample());
        style.addActionListener(ae -> showSample());
        size.addChangeListener(ce -> showSample());

        add(family);
        add(style);
        add(size);
        add(sample);
        setSelectedFont(font);
    }

    public void setSelectedFontnew(Font font) {
        setSelectedFont(font);
    }

    public void setSelectedFont(Font font) {
        family.setSelectedItem(font.getFamily());
        style.setSelectedIndex(font.getStyle());
        size.setValue(font.getSize());
    }

    public Font getSelectedFont() {
        return new Font((String) family.getSelectedItem(), style.getSelectedIndex(), (Integer) size.getValue());
    }

    /**
     * Returns 0 (JOptionPane.OK_OPTION) when the choice is confirmed with OK.
     */
    public int showDialog(Component parent) {
        return JOptionPane.showConfirmDialog(parent, this, "Font", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    }

    private void showSample() {
        sample.setFont(getSelectedFont());
    }
}
