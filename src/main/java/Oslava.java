import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

    /**
     * Applet pro výpočet data oslav určité doby -
     * pro zadaný počet roků, měsíců, týdnů, dnů, hodin, minut či vteřin dle
     * data narození. Počet zaokrouhlí, když se obě data shodují ve všech
     * jemnějších jednotkách; jinak je počet vypočten na desetinná místa.
     */
    public class Oslava extends JApplet implements Observer
    {
            /**
             * Shared by all formatting here; it shows at most two decimals and uses the Czech
             * separators (decimal comma, space grouping) that zaokrouhli reads back.
             */
            private final static DecimalFormat df = new DecimalFormat("#,###.##", new DecimalFormatSymbols(new Locale("cs", "CZ")));

            private DatumACas narozeni, oslava;

            private JTextField pocetTF;
            private ButtonGroup casovaJednotkaBG;
            private JRadioButton vterinyRB, minutyRB, hodinyRB, dnyRB, tydnyRB, mesiceRB, rokyRB;
            /** Konstanty pro Calendar.get
                @see #presnyPocet
                @see #aktualizujDatum
            */
            private int[] naJednotky = {Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
            /** Konstanty pro výpočet počtu vteřin */
            private int[] naPocet = {1, 1*60, 1*60*60, 24*60*60, 7*24*60*60, 365*24*60*60/12, 365*24*60*60};

    /**Konstruktor: Sestaví applet*/
        public void init()
            {
                narozeni = new DatumACas("Datum narození");
                oslava   = new DatumACas("Datum oslavy");
                narozeni.addObserver(this);
                oslava  .addObserver(this);
                
                pocetTF  = new JTextField(10);

                pocetTF.setHorizontalAlignment(SwingConstants.CENTER);
                casovaJednotkaBG = new ButtonGroup();

                vterinyRB = new JRadioButton("vteřiny");            
                minutyRB = new JRadioButton("minuty");
                hodinyRB = new JRadioButton("hodiny");
                dnyRB    = new JRadioButton("dny");
                tydnyRB  = new JRadioButton("týdny");
                mesiceRB = new JRadioButton("měsíce");
                rokyRB   = new JRadioButton("roky", true);

                // The mnemonic doubles as the unit index into naJednotky and naPocet, so the order
                // seconds to years must match both arrays. naPocet takes a year as 31,536,000 s
                // and a month as a twelfth of that, 2,628,000 s.
                vterinyRB.setMnemonic(0);
                minutyRB .setMnemonic(1);
                hodinyRB .setMnemonic(2);
                dnyRB    .setMnemonic(3);
                tydnyRB  .setMnemonic(4);
                mesiceRB .setMnemonic(5);
                rokyRB   .setMnemonic(6);
                    
                casovaJednotkaBG.add(vterinyRB);
                casovaJednotkaBG.add(minutyRB);
                casovaJednotkaBG.add(hodinyRB);
                casovaJednotkaBG.add(dnyRB);
                casovaJednotkaBG.add(tydnyRB);
                casovaJednotkaBG.add(mesiceRB);
                casovaJednotkaBG.add(rokyRB);
                    
                getContentPane().add(vytvorVnitrek());

                obsluhyUdalosti();

                // na začátku práce navrhne datum narození 31.12.1970 ve 12:00
                GregorianCalendar narozen = new GregorianCalendar(1970, 11, 31, 12, 0);
                // narozeni only gets its date and text here, without notifying; the count is first
                // computed when oslava notifies below.
                narozeni.nastavDatum(narozen);
                narozeni.vypisCas();  
                    
                // datum oslavy je na začátku aktuální čas
                oslava.nastavDatum(Calendar.getInstance());
                oslava.vypisCas();
                // Reading back the just-written fields drops seconds and milliseconds, and the
                // notification runs update, which fills the count.
                oslava.nactiCas();
            }
                
        private Container vytvorVnitrek()
            {
                JPanel vnitrekPN = new JPanel();
                GridBagLayout vnitrekLM = new GridBagLayout();
                vnitrekPN.setLayout(vnitrekLM);

                GridBagConstraints vnitrekLC = new GridBagConstraints();
                vnitrekLC.insets = new Insets(5, 5, 5, 5);
                vnitrekLC.fill = GridBagConstraints.HORIZONTAL;
                vnitrekLC.anchor = GridBagConstraints.CENTER;
                vnitrekLC.weightx = 0.0; vnitrekLC.weighty = 0.0;
                vnitrekLC.gridwidth = 1;  

                JPanel jednotkyPN = new JPanel();
                Border raminko = BorderFactory.createTitledBorder(" Časové jednotky ");
                jednotkyPN.setBorder(raminko);
                jednotkyPN.setLayout(new GridLayout(3, 1));
                JPanel pomocnyPN = new JPanel();
                pomocnyPN.add(new JLabel("počet"));
                pomocnyPN.add(pocetTF);
                jednotkyPN.add(pomocnyPN);
                pomocnyPN = new JPanel();
                pomocnyPN.add(vterinyRB);
                pomocnyPN.add(minutyRB);
                pomocnyPN.add(hodinyRB);
                jednotkyPN.add(pomocnyPN);
                pomocnyPN = new JPanel();
                pomocnyPN.add(dnyRB);
                pomocnyPN.add(tydnyRB);
                pomocnyPN.add(mesiceRB);
                pomocnyPN.add(rokyRB);
                jednotkyPN.add(pomocnyPN);

                // komponenty jsou umístěny pod sebou
                vnitrekLC.gridx = 0; vnitrekLC.gridy = 0;
                vnitrekLM.setConstraints(narozeni.getPanel(), vnitrekLC);
                vnitrekPN.add(narozeni.getPanel());
                vnitrekLC.gridx = 0; vnitrekLC.gridy = 1;
                vnitrekLM.setConstraints(oslava.getPanel(), vnitrekLC);
                vnitrekPN.add(oslava.getPanel());
                vnitrekLC.gridx = 0; vnitrekLC.gridy = 2;
                vnitrekLM.setConstraints(jednotkyPN, vnitrekLC);
                vnitrekPN.add(jednotkyPN);
                    
                return vnitrekPN;
            }
                    
        /**Přiřadí posluchače přepínačům jednotek a poli s počtem.
         */
        private void obsluhyUdalosti()
            {
                vterinyRB .addActionListener(new ALRB());
                minutyRB  .addActionListener(new ALRB());
                hodinyRB  .addActionListener(new ALRB());
                dnyRB     .addActionListener(new ALRB());
                tydnyRB   .addActionListener(new ALRB());
                mesiceRB  .addActionListener(new ALRB());
                rokyRB    .addActionListener(new ALRB());

                // Co se má stat když změním pocet? Přeci se musí aktualizovat!
                pocetTF   .addActionListener(new ALpocetTF());
                pocetTF   .addFocusListener (new FApocetTF(this));
            }
                
        private class ALRB implements ActionListener
            {
                public void actionPerformed(ActionEvent e)
                {
                    aktualizujPocet();
                }
            }    
                    
        private class ALpocetTF implements ActionListener
            {
                public void actionPerformed (ActionEvent fe) {
                    aktualizujDatum();
                }
            }
                    
        private static class FApocetTF extends FocusAdapter {
            private final Oslava oslava;
                    
            private FApocetTF(Oslava o) { oslava = o; }
                // jedna věc je zaměření, jiný stisk Enter...
            public void focusLost(FocusEvent fe) {
                oslava.aktualizujDatum();
            }
                    
            public void focusGained (FocusEvent fe) {
                // The count is rounded to a whole number on entry, so editing starts from the
                // value aktualizujDatum will use.
                oslava.zaokrouhli();
                oslava.pocetTF.selectAll();
                }
        }
                    
        /**Odstraní vše jaké není číslo, minus na začátku, desetinná tečka nebo čárka (na tečku změní).
            Z TextFieldu čte a uloží doň taky.
            @see #aktualizujDatum
            
            @return Vrací zaokrouhlený počet jednotek z textového pole
         */
        private String zaokrouhli() {
            return zaokrouhli(pocetTF.getText());
        }
        
        /**Z řetězce s číslem vytvoří zaokrouhlené číslo a zapíše ho
            do textového pole. Zaokrouhluje vždy na celé číslo.
            @see #getPocet
            @see #aktualizujDatum
        */
        private String zaokrouhli(String retezec)
        {
            StringBuffer sb = new StringBuffer(retezec);
            // Only the first comma becomes a decimal point; later commas and grouping characters
            // are stripped below.
            int tecka = sb.indexOf(",");
            if (tecka >= 0) {
                sb.setCharAt(tecka, '.');
            }
                
            // Every other character goes, except a leading minus sign, so a negative count stays
            // negative.
            for (int i=sb.length()-1; i>=0; i--)
                if (!(Character.isDigit(sb.charAt(i)) || sb.charAt(i)=='.' || (i==0 && sb.charAt(i)=='-')))
                    sb.deleteCharAt(i);

            retezec = sb.toString();
                
            // HALF_UP rounds "12.5" to "13". Text left with two or more dots makes BigDecimal
            // throw NumberFormatException.
            if (retezec.indexOf(".") >= 0)
                  // zaokrouhluje vždy na celé číslo
                retezec = (new BigDecimal(retezec)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                
            // Empty text counts as zero. The field shows the formatted number, while the plain
            // digits are returned for parseInt.
            if (retezec.length()==0)
                retezec = "0";
            pocetTF.setText(df.format(Double.parseDouble(retezec)));
            return retezec;
        }
                    
        /** Vypíše počet v nastavené jednotce.
                Zaokrouhlí jen když se obě data shodují ve všech jemnějších
                jednotkách (kromě vteřin a týdnů), jinak vypíše počet
                s desetinnými místy.
         */
        private void presnyPocet(int jakaJednotka) {
            Calendar narozenDne = narozeni.getCalendar(), slavimeDne = oslava.getCalendar();
            int i;
            boolean zaokrouhlit = true;
            
            // Seconds (index 0) are never compared, and week of year (index 4) is skipped. For
            // years this compares minute, hour, day and month.
            for (i=1; i<jakaJednotka; i++)
                if (i!=4 && narozenDne.get(naJednotky[i])!=slavimeDne.get(naJednotky[i]))
                    zaokrouhlit = false;

            // E.g. 31.12.1970 12:00 to 31.12.2020 12:00 spans 18,263 days, about 50.04 years; all
            // finer units match, so 50 is shown.
            double pocet = (double)getPocetVterin() / naPocet[jakaJednotka];
            String pocetRetezec = df.format(pocet);
            if (zaokrouhlit)
                zaokrouhli(pocetRetezec);
            else {
                // If the value rounds to a whole number at two places but the dates differ in a
                // finer unit, six decimals keep it from looking exact.
                if (pocetRetezec.indexOf(',') < 0 && pocetRetezec.indexOf('.') < 0)
                    pocetRetezec = new DecimalFormat("#,###.######", df.getDecimalFormatSymbols()).format(pocet);
                pocetTF.setText(pocetRetezec);
            }
        }
        
        /**Dle aktuálního nastavení dole změří jeho ekvivalent v nastavené jednotce
        a zapíše ho do JTextField.
        @see #getPocetVterin
        @see #coJeNastaveno
        @see #update
        @see #presnyPocet
         */
        private void aktualizujPocet() {
            int jednotka = coJeNastaveno();
                
            // Seconds and weeks are always shown from plain division, with no rounding check.
            if (jednotka==0 || jednotka==4)
            {            // vypocet z zadanych vterin nebo tydnu (4)
                pocetTF.setText(df.format((double)getPocetVterin() / naPocet[jednotka]));
            } else
                presnyPocet(jednotka);
        }
        
        private int getPocet() {
            // A rounded count outside the int range makes parseInt throw.
            return Integer.parseInt(zaokrouhli());
        }
                
        /**Z data narození a počtu jednotek spočítá datum oslavy.
         */
        private void aktualizujDatum() {
            int jednotka = coJeNastaveno();
            Calendar kolik = Calendar.getInstance();
            // The count is added to a copy, so the birth calendar is not changed.
            kolik.setTime(narozeni.getCalendar().getTime());
			int pocet = getPocet();
			// WEEK_OF_YEAR adds whole weeks; MONTH and YEAR add calendar units and clamp the day,
			// so 31 January plus one month ends on the last day of February.
			kolik.add(naJednotky[jednotka], pocet);
            // nactiCas is not called, so observers are not notified and the typed count stays in
            // pocetTF.
            oslava.nastavDatum(kolik);
                    
            oslava.vypisCas();
        }
        
            /**Vrací počet vteřin mezi narozením a oslavou*/
        private long getPocetVterin()
            {
            // Negative when the celebration date lies before the birth date.
            return oslava.getVteriny() - narozeni.getVteriny();
            }
            
        /**Při změně data přepočítá počet jednotek.
        */
            public void update(Observable o, Object obj)
            {
                    aktualizujPocet();
            }
    
        /** Jaká časová jednotka je zvolena
                {vteriny, minuty, hodiny, dny, tydny, mesice, roky}
                
                @return číslo zvolené časové jednotky
         */
        private int coJeNastaveno()
        {
            // Never null: rokyRB starts selected and the group always keeps one button selected.
            return casovaJednotkaBG.getSelection().getMnemonic();
        }
        
            /**Spustí program jako aplikaci v okně JFrame.
             */
        public static void main(String[] args)
        {
            JFrame frame = new JFrame("Víte, kdy slavit?");
            Oslava applet = new Oslava();
            frame.getContentPane().add(applet);
            // init is called by hand because outside a browser nothing else calls it.
            applet.init();
            frame.setLocation(100, 10);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        }        
    
    
    }
