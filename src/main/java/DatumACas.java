import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

    /**
     * Umožňuje zobrazit a změnit datum a čas:
     * Vzhledově se skládá ze dvou textových polí pro den a měsíc,
     * pole pro rok a dvou dvoumístných pro čas. 
     * Po každé změně oznamuje změnu všem svým posluchačům a aktuální datum
     * vrací jako hodnotu Calendar nebo jako vteřiny od 1.1.1970.
     * Neřeší správné kalendářní hodnoty dne a měsíce.
     */
    class DatumACas extends Observable
    {
    /**
     * The five fields hold day, month, year, hour and minute; nactiCas rebuilds cal from all five
     * at once, so each must hold an integer.
     */
    private JTextField denTF = new JTextField(2), mesicTF = new JTextField(2), rokTF = new JTextField(3),
        hodinaTF = new JTextField(2), minutaTF = new JTextField(2);
    private JPanel zobrazeniPN;
    private Calendar cal;
    
    /**Constructor
     */
    DatumACas(String nadpis) {
        denTF    .setHorizontalAlignment(SwingConstants.RIGHT);
        mesicTF  .setHorizontalAlignment(SwingConstants.RIGHT);
        rokTF    .setHorizontalAlignment(SwingConstants.RIGHT);
        hodinaTF .setHorizontalAlignment(SwingConstants.RIGHT);
        minutaTF .setHorizontalAlignment(SwingConstants.RIGHT);

        // Pressing Enter in any field, and losing focus below, re-reads all five fields, not only
        // the edited one.
        denTF    .addActionListener(new ALTF());
        mesicTF  .addActionListener(new ALTF());
        rokTF    .addActionListener(new ALTF());
        hodinaTF .addActionListener(new ALTF());
        minutaTF .addActionListener(new ALTF());

        denTF    .addFocusListener(new FATF(this));
        mesicTF  .addFocusListener(new FATF(this));
        rokTF    .addFocusListener(new FATF(this));
        hodinaTF .addFocusListener(new FATF(this));
        minutaTF .addFocusListener(new FATF(this));
        
        zobrazeniPN = new JPanel();
        TitledBorder raminko = BorderFactory.createTitledBorder(" "+nadpis+" ");
        zobrazeniPN.setBorder(raminko);
        zobrazeniPN.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        zobrazeniPN.add(denTF);
        zobrazeniPN.add(new JLabel("."));
        zobrazeniPN.add(mesicTF);
        zobrazeniPN.add(new JLabel("."));
        zobrazeniPN.add(rokTF);
        zobrazeniPN.add(new JLabel("   "));
        zobrazeniPN.add(hodinaTF);
        zobrazeniPN.add(new JLabel(":"));
        zobrazeniPN.add(minutaTF);
        }
        
    private class ALTF implements ActionListener
        {
        public void actionPerformed(ActionEvent e)
            {
            nactiCas();
            }
        }
        
    private static class FATF extends FocusAdapter {
        private final DatumACas cas;
        
        private FATF(DatumACas c) { cas = c; }
        
        public void focusLost (FocusEvent fe) {
            cas.nactiCas();
            }
            
        public void focusGained (FocusEvent fe) {
                ((JTextField) fe.getSource()).selectAll();
            }
        }
	    
    /**Vrací panel s poli pro zadání data a času
     */
    public JPanel getPanel() {
        return zobrazeniPN;
        }
        
    /**Vrací počet vteřin od 1.1.1970
    */
    public long getVteriny() {
        // Integer division drops the milliseconds; a calendar built by nactiCas has none anyway.
        return cal.getTimeInMillis() / 1000;
    }
    
    /**Vrací Calendar
     */
    public Calendar getCalendar() {
        // The stored object itself is returned, so changing it changes this date without notifying
        // observers.
        return cal;
        }
        
    /** Vypise datum v datovem polich
     */
    public void vypisCas() {		
        // Single spaces in the pattern make split yield exactly five parts: day and month
        // unpadded, hour and minute two-digit, e.g. "31 12 1970 12 00".
        DateFormat df = new SimpleDateFormat("d M yyyy HH mm");
        String retezec[] = df.format(cal.getTime()).split(" ");
        denTF   .setText(retezec[0]);
        mesicTF .setText(retezec[1]);
        rokTF   .setText(retezec[2]);
        hodinaTF.setText(retezec[3]);
        minutaTF.setText(retezec[4]);
        }

    /** Nastaví datum; textová pole neaktualizuje (k tomu slouží vypisCas).
    @param cal Calendar k nastavení
     */
    public void nastavDatum(Calendar cal) {
        // Only the reference is stored; the fields keep their text and observers are not notified.
        this.cal = cal;
        }

    private int naCislo(JTextField zdroj) {
        // Empty or non-numeric text makes parseInt throw NumberFormatException.
        return Integer.parseInt(zdroj.getText());
        }
        
    /** Načte datum a čas z textových polí a oznámí změnu posluchačům.
     */
    public void nactiCas()
            {
                // Calendar months count from zero, hence the minus one. The calendar is lenient,
                // so day 32 of month 1 rolls over to 1 February. If a field fails to parse, cal
                // keeps its old value and nobody is notified.
                cal = new GregorianCalendar(naCislo(rokTF), naCislo(mesicTF)-1,
                    naCislo(denTF), naCislo(hodinaTF), naCislo(minutaTF));
                setChanged();
                // Oslava.update does not read this argument.
                notifyObservers(new Integer(0)); 
            }

    }
