/*
 * Tests that Zipper round-trips files through zip archives, and that its password step yields an
 * archive zip4j will not open without the right password. Each test builds inputs in a JUnit
 * temporary folder with grava, zips them with criarZip followed by fecharZip, then extracts them
 * and compares bytes with the originals through confere. The second test also calls
 * addPasswordAndClose after fecharZip, which wraps the finished plain zip inside an encrypted one.
 * It reads that archive back with zip4j directly before unpacking the inner zip with Zipper.
 */
package br.gov.pi.tce.sagres.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Zip do backup (pasta inteira) e da remessa (arquivos e zip com senha).
 */
public class ZipperTest {

    /**
     * Gives each test a fresh directory that is deleted afterwards, so names like 123456 can
     * repeat across tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void zipDePastaEArquivoDescompactaComOMesmoConteudo() throws IOException {
        File pasta = temp.newFolder("123456");
        grava(new File(pasta, "service.properties"), "derby");
        grava(new File(pasta, "seg0/c10.dat"), "tabela");
        File solto = grava(temp.newFile("hash.txt"), "abc123");
        File zip = new File(temp.getRoot(), "backup.zip");

        Zipper zipper = new Zipper();
        // Zips a folder and a loose file together; the expected paths below show the folder keeps
        // its name as the top entry while the loose file lands at the archive root.
        zipper.criarZip(zip, new File[]{pasta, solto});
        zipper.fecharZip();

        File destino = temp.newFolder("restaurado");
        new Zipper().descompacta(zip, destino.getAbsolutePath());

        confere(new File(pasta, "service.properties"), new File(destino, "123456/service.properties"));
        confere(new File(pasta, "seg0/c10.dat"), new File(destino, "123456/seg0/c10.dat"));
        confere(solto, new File(destino, "hash.txt"));
    }

    @Test
    public void zipComSenhaAbreComASenhaERecusaSemEla() throws IOException {
        File arquivo = grava(temp.newFile("arquivos.zip"), "conteudo da remessa");
        File dados = new File(temp.getRoot(), "dados.zip");
        File remessa = new File(temp.getRoot(), "123456012020BM.zip");

        Zipper zipper = new Zipper();
        zipper.criarZip(dados, new File[]{arquivo});
        zipper.fecharZip();
        // Wraps dados.zip itself as one entry of the encrypted remessa, which is why extracting
        // with the password yields dados.zip rather than its contents.
        zipper.addPasswordAndClose(remessa.getAbsolutePath(), dados.getAbsolutePath(), "segredo");

        assertFalse("a cópia sem senha deve ser apagada", dados.exists());
        assertTrue(new ZipFile(remessa).isEncrypted());

        File semSenha = temp.newFolder("semSenha");
        try {
            new ZipFile(remessa).extractAll(semSenha.getAbsolutePath());
            fail("O zip não deveria abrir sem senha.");
        } catch (ZipException esperado) {
            // Checks that the refused extraction left no decrypted entry behind.
            assertFalse(new File(semSenha, "dados.zip").exists());
        }
        try {
            new ZipFile(remessa, "errada".toCharArray()).extractAll(temp.newFolder("senhaErrada").getAbsolutePath());
            fail("O zip não deveria abrir com a senha errada.");
        } catch (ZipException esperado) {
            // recusado
        }

        File comSenha = temp.newFolder("comSenha");
        new ZipFile(remessa, "segredo".toCharArray()).extractAll(comSenha.getAbsolutePath());
        File conteudo = temp.newFolder("conteudo");
        // Unpacks the second level: the inner plain zip still holds arquivo under its own name.
        new Zipper().descompacta(new File(comSenha, "dados.zip"), conteudo.getAbsolutePath());
        confere(arquivo, new File(conteudo, "arquivos.zip"));
    }

    private static File grava(File arquivo, String texto) throws IOException {
        // Needed for nested paths such as seg0/c10.dat, whose folder does not exist yet.
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), texto.getBytes(StandardCharsets.UTF_8));
        return arquivo;
    }

    private static void confere(File original, File copia) throws IOException {
        assertTrue("falta " + copia, copia.isFile());
        // Compares raw bytes, so both the content and its UTF-8 encoding must survive the round
        // trip.
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(copia.toPath()));
    }
}
