/*
 * Cell renderer that paints unselected rows in alternating colors with the table's own text color,
 * while selected rows keep the default selection look.
 */
package br.gov.pi.tce.sagres.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Desenha as células da tabela com linhas de cores alternadas, para facilitar
 * a leitura das listas dos cadastros.
 */
public class MesclarTabelas extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private static final Color COR_LINHA_PAR = Color.WHITE;
    private static final Color COR_LINHA_IMPAR = new Color(232, 240, 250);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component celula = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the superclass colors so the selection highlight stays visible.
        if (!isSelected) {
            // Row 0 is white, row 1 light blue, row 2 white again, and so on.
            celula.setBackground(row % 2 == 0 ? COR_LINHA_PAR : COR_LINHA_IMPAR);
            celula.setForeground(table.getForeground());
        }
        return celula;
    }
}
