package meltalix;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grid helpers for containers laid out by a SpringLayout.
 */
public class JDJP_SpringUtilities {

    /**
     * Places the first rows*cols components of parent in a grid, row by row: each column is as wide
     * as its widest cell and each row as tall as its tallest. The grid starts at (initialX,
     * initialY) with xPad and yPad between the cells, and the parent is sized to hold it.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
        SpringLayout layout = (SpringLayout) parent.getLayout();

        Spring x = Spring.constant(initialX);
        for (int c = 0; c < cols; c++) {
            Spring width = Spring.constant(0);
            for (int r = 0; r < rows; r++) {
                width = Spring.max(width, getCell(layout, parent, r * cols + c).getWidth());
            }
            for (int r = 0; r < rows; r++) {
                SpringLayout.Constraints cell = getCell(layout, parent, r * cols + c);
                cell.setX(x);
                cell.setWidth(width);
            }
            x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
        }

        Spring y = Spring.constant(initialY);
        for (int r = 0; r < rows; r++) {
            Spring height = Spring.constant(0);
            for (int c = 0; c < cols; c++) {
                height = Spring.max(height, getCell(layout, parent, r * cols + c).getHeight());
            }
            for (int c = 0; c < cols; c++) {
                SpringLayout.Constraints cell = getCell(layout, parent, r * cols + c);
                cell.setY(y);
                cell.setHeight(height);
            }
            y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
        }

        // The parent's right and bottom edges follow the last column and row.
        SpringLayout.Constraints parentCons = layout.getConstraints(parent);
        parentCons.setConstraint(SpringLayout.EAST, x);
        parentCons.setConstraint(SpringLayout.SOUTH, y);
    }

    private static SpringLayout.Constraints getCell(SpringLayout layout, Container parent, int index) {
        Component c = parent.getComponent(index);
        return layout.getConstraints(c);
    }
}
