package climate3;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Criteria > Export Weather Data: writes the chosen hourly series of CC.dataList to a CSV file,
 * one row per hour (month, day, hour, then each series in the units shown).
 */
public class dataOutDialog extends JDialog {
    final JCheckBox[] choice;

    public dataOutDialog(Frame parent, Font dialogFont, Font plainFont) {
        super(parent, "Export Weather Data", false);
        JPanel boxes = new JPanel(new GridLayout(0, 2));
        choice = new JCheckBox[CC.dataList.length];
        for (int i = 0; i < choice.length; i++) {
            if (CC.dataList[i] == null) continue;
            choice[i] = new JCheckBox(CC.dataList[i].name, true);
            choice[i].setFont(plainFont);
            boxes.add(choice[i]);
        }
        JLabel title = new JLabel(" Hourly data to write to a CSV file:");
        title.setFont(dialogFont);
        JButton save = new JButton("Save As CSV...");
        JButton cancel = new JButton("Cancel");
        save.addActionListener(e -> {
            JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
            fc.setSelectedFile(new File("weatherdata.csv"));
            if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
            try {
                write(fc.getSelectedFile());
                dispose();
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, "Can't write " + fc.getSelectedFile(), "Export Weather Data",
                    JOptionPane.ERROR_MESSAGE);
            }
        });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(save);
        buttons.add(cancel);
        getContentPane().add(title, BorderLayout.NORTH);
        getContentPane().add(boxes, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setVisible(true);
    }

    void write(File file) throws IOException {
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        try (PrintWriter out = new PrintWriter(file)) {
            StringBuilder head = new StringBuilder("Month,Day,Hour");
            for (int i = 0; i < choice.length; i++)
                if (choice[i] != null && choice[i].isSelected())
                    head.append(',').append(CC.dataList[i].name).append(" (").append(CC.dataList[i].getScaleLabel()).append(')');
            out.println(head);
            for (int m = 0; m < 12; m++)
                for (int d = 0; d < days[m]; d++)
                    for (int h = 0; h < 24; h++) {
                        StringBuilder row = new StringBuilder((m + 1) + "," + (d + 1) + "," + (h + 1));
                        for (int i = 0; i < choice.length; i++)
                            if (choice[i] != null && choice[i].isSelected())
                                row.append(',').append(value(CC.dataList[i], m, d, h));
                        out.println(row);
                    }
        }
    }

    /**
     * The hour's value in the units shown, converted as the summary converts it: metric as stored,
     * radiation and wind speed through calculate.scale, illuminance to footcandles, the rest times
     * mult plus constant.
     */
    static float value(dataItem data, int m, int d, int h) {
        float v = data.getValue(m, d, h);
        if (CC.bMetric) return v;
        if (data.scaleType == 3) return v * .09290f;
        return data.scaleType == 2 || data.scaleType == 4 ? calculate.scale(v, data.scaleType) : v * data.mult + data.constant;
    }
}
