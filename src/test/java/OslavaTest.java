/*
 * Exercises the Oslava window end to end: each test builds it as main would, through init, and
 * collects its text fields and radio buttons. It then types values and presses Enter, or clicks a
 * unit, and checks what the window recalculates. Counts come back with a decimal comma and grouped
 * digits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

    /**
     * Testy úloh programu: Oslava se sestaví jako v main (init) a ovládá
     * se jejími poli a přepínači jako by to dělal uživatel.
     */
    public class OslavaTest
    {
        // anglické oddělovače, aby se přišlo na čtení počtu jiným oddělovačem, než jakým se zapsal
        static { Locale.setDefault(Locale.US); }

        /**
         * Rebuilt fresh before every test, so no test sees values typed by another.
         */
        private Oslava applet;
        /** pole narození (0-4), oslavy (5-9) a počtu (10) v pořadí okna */
        private List<JTextField> pole = new ArrayList<JTextField>();
        private List<JRadioButton> prepinace = new ArrayList<JRadioButton>();

        @Before
        public void sestav()
            {
                applet = new Oslava();
                applet.init();
                // The lists are filled only here; the indices the tests use depend on the order in
                // which the content pane holds its components.
                najdi(applet.getContentPane());
            }

        private void najdi(Container c)
            {
                for (Component k : c.getComponents()) {
                    if (k instanceof JTextField) pole.add((JTextField) k);
                    if (k instanceof JRadioButton) prepinace.add((JRadioButton) k);
                    // Text fields and radio buttons are containers too, so the walk also descends
                    // into them; it is depth-first, keeping window order.
                    if (k instanceof Container) najdi((Container) k);
                }
            }

        /** Vepíše text do pole a stiskne Enter. */
        private void zadej(int i, String text)
            {
                pole.get(i).setText(text);
                // Firing the action event runs the same listeners that pressing Enter would, so
                // the window recalculates at once.
                pole.get(i).postActionEvent();
            }

        private void datum(int od, String den, String mesic, String rok, String hodina, String minuta)
            {
                String[] hodnoty = {den, mesic, rok, hodina, minuta};
                for (int i=0; i<5; i++)
                    zadej(od+i, hodnoty[i]);
            }

        private void jednotka(String nazev)
            {
                // doClick selects the button and fires its listeners synchronously. Every button
                // whose text matches is clicked.
                for (JRadioButton rb : prepinace)
                    if (rb.getText().equals(nazev)) rb.doClick();
            }

        private String pocet()
            {
                // Grouping is written with a non-breaking space, turned into a plain space here so
                // expectations like "3 653" can be typed normally.
                return pole.get(10).getText().replace('\u00a0', ' ');
            }

        private String oslava()
            {
                return pole.get(5).getText()+"."+pole.get(6).getText()+"."+pole.get(7).getText();
            }

        @Test
        public void startNavrhneDataARoky()
            {
                Calendar dnes = Calendar.getInstance();
                assertEquals("31.12.1970", pole.get(0).getText()+"."+pole.get(1).getText()+"."+pole.get(2).getText());
                assertEquals("12:00", pole.get(3).getText()+":"+pole.get(4).getText());
                // Calendar.MONTH counts from zero, hence the +1 to match the field's month.
                assertEquals(dnes.get(Calendar.DAY_OF_MONTH)+"."+(dnes.get(Calendar.MONTH)+1)+"."+dnes.get(Calendar.YEAR), oslava());
                for (JRadioButton rb : prepinace)
                    assertEquals(rb.getText().equals("roky"), rb.isSelected());
                // The default count depends on today, so only its form is checked: digits with an
                // optional decimal part.
                assertTrue(pocet(), pocet().matches("\\d+(,\\d+)?"));
            }

        @Test
        public void pocetMeziDvemaDaty()
            {
                datum(0, "1", "1", "2000", "0", "0");
                datum(5, "1", "1", "2010", "0", "0");
                assertEquals("10", pocet());
                zadej(6, "7");
                // Moving the celebration to July adds half a year: 1.1.2000 to 1.7.2010 gives
                // 10,5.
                assertEquals("10,5", pocet());
            }

        @Test
        public void prepnutiJednotky()
            {
                datum(0, "1", "1", "2000", "0", "0");
                datum(5, "1", "1", "2010", "0", "0");
                jednotka("dny");
                // Ten years with the leap years 2000, 2004 and 2008 give 3650+3 = 3653 days;
                // 3653/7 = 521,857… weeks, shown with two decimals.
                assertEquals("3 653", pocet());
                jednotka("týdny");
                assertEquals("521,86", pocet());
                jednotka("měsíce");
                assertEquals("120", pocet());
            }

        @Test
        public void datumOslavyZPoctu()
            {
                datum(0, "1", "1", "2000", "0", "0");
                zadej(10, "12,5");
                // Adding 12,5 years lands on 1.1.2013, so the count is rounded half up to 13
                // before being added.
                assertEquals("1.1.2013", oslava());
                jednotka("dny");
                zadej(10, "100");
                // 100 days from 1.1.2000: January 31 + February 29 + March 31 = 91 reach 1.4., and
                // nine more give 10.4.
                assertEquals("10.4.2000", oslava());
                jednotka("roky");
                zadej(10, "1000");
                assertEquals("1 000", pocet());
                // Pressing Enter again on the regrouped "1 000" must read back the same number and
                // leave the result unchanged.
                pole.get(10).postActionEvent();
                assertEquals("1.1.3000", oslava());
                assertEquals("1 000", pocet());
            }

        /** zaokrouhli: zaokrouhluje na celé číslo a minus nechá */
        @Test
        public void zaokrouhleniPoctu()
            {
                datum(0, "1", "1", "2000", "0", "0");
                zadej(10, "1,49");
                assertEquals("1", pocet());
                assertEquals("1.1.2001", oslava());
                zadej(10, "-2");
                assertEquals("-2", pocet());
                assertEquals("1.1.1998", oslava());
            }

        /** presnyPocet: týden v roce se nesrovnává, minuta ano */
        @Test
        public void ktereJednotkySeSrovnavaji()
            {
                // 1.6.2000 a 1.6.2006 leží v různých týdnech roku, přesto je počet celý
                datum(0, "1", "6", "2000", "12", "0");
                datum(5, "1", "6", "2006", "12", "0");
                assertEquals("6", pocet());
                datum(0, "1", "1", "2000", "0", "0");
                datum(5, "11", "1", "2000", "0", "1");
                jednotka("dny");
                // One extra minute is 1/1440 of a day, so 10 days and one minute show as
                // 10,000694.
                assertEquals("10,000694", pocet());
            }
    }
