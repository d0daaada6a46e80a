/*
 * Zips the UG's database folder, <UG code>/Banco/<UG code>, into a time-stamped entry under <UG
 * code>/Backup. compactarBase returns true when the Zipper calls finish and false after printing
 * the message of any exception.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.Zipper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipException;

/**
 * Classe Backup. Nela ocorre o backup do banco de dados da UG informada
 */
public class Backup {

    /**
     * Although ZipException and IOException are declared, the catch of Exception takes them too,
     * so failures show up only as a false return.
     */
    public static boolean compactarBase() throws ZipException, IOException {
        try {
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_HHmmss");
            // The target name is the current day, month, four-digit year, underscore, hours,
            // minutes and seconds. Two calls within the same second produce the same name.
            File backup = new File(Principal.unidadeGestora.getCodigoUG() + Principal.SEPARADOR_DIRETORIO + "Backup" + Principal.SEPARADOR_DIRETORIO + df.format(new Date()));
            File dirBase[] = new File[]{
                new File(Principal.unidadeGestora.getCodigoUG() + Principal.SEPARADOR_DIRETORIO + "Banco" + Principal.SEPARADOR_DIRETORIO + Principal.unidadeGestora.getCodigoUG())
            };
            Zipper zipper = new Zipper();
            zipper.criarZip(backup, dirBase);
            zipper.fecharZip();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            return false;
        }
        return true;
    }
}
