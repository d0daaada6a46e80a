/*
 * Tests two maintenance operations on the logged-in UG's database. Backup.compactarBase must leave
 * exactly one zip in the UG's Backup folder holding files under seg0 ending in .dat, and must
 * return false when the UG code names no folder. ManutencaoDerbyDB.vacuum must run over the
 * exported tables without printing anything to standard error.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.gui.Principal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 9 e 13: backup do banco da UG e manutenção (compressão) das tabelas exportadas.
 */
public class OperacionalTest {

    /**
     * Both tests read Principal.unidadeGestora and Principal.entityManagerFactory, so the login
     * must run once before either of them.
     */
    @BeforeClass
    public static void entra() throws Exception {
        SagresTeste.loginUG();
    }

    @Test
    public void backupCompactaOBancoDaUG() throws Exception {
        assertTrue(Backup.compactarBase());
        File[] backups = new File(SagresTeste.UG, "Backup").listFiles();
        // Exactly one file is expected, so an archive left in the Backup folder by an earlier run
        // makes this fail.
        assertEquals(1, backups.length);
        ZipFile zip = new ZipFile(backups[0]);
        boolean temBanco = false;
        for (ZipEntry entrada : Collections.list(zip.entries())) {
            temBanco |= entrada.getName().matches(SagresTeste.UG + "/seg0/.*\\.dat");
        }
        zip.close();
        assertTrue(temBanco);

        // Sem a pasta do banco o backup falha e diz que falhou
        String codigo = Principal.unidadeGestora.getCodigoUG();
        // A code with no matching folder makes the backup fail; the finally block restores the
        // real code so later tests still see the logged-in UG.
        Principal.unidadeGestora.setCodigoUG("999999");
        try {
            assertFalse(Backup.compactarBase());
        } finally {
            Principal.unidadeGestora.setCodigoUG(codigo);
        }
    }

    @Test
    public void vacuumComprimeTodasAsTabelasExportadas() throws Exception {
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        // Without exported tables, vacuum would have nothing to do and the empty-output check
        // would pass without testing anything.
        assertFalse(em.createQuery("From ClasseExportacao").getResultList().isEmpty());
        PrintStream err = System.err;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // Vacuum problems are seen only through what is printed to System.err; the old stream is
        // restored in finally so other failures still show.
        System.setErr(new PrintStream(saida));
        try {
            ManutencaoDerbyDB.vacuum(em);
        } finally {
            System.setErr(err);
        }
        assertEquals("", saida.toString());
    }
}
