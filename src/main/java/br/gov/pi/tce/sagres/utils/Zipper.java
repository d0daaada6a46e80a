package br.gov.pi.tce.sagres.utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.log4j.Logger;

/**
 * Compacta e descompacta arquivos zip (zip4j): arquivos soltos e pastas
 * inteiras, e o zip protegido por senha da remessa.
 */
public class Zipper {

    private static final Logger log = Logger.getLogger(Zipper.class);

    /** Zip criado pela última chamada de criarZip, liberado em fecharZip. */
    private ZipFile zipFile;

    /**
     * Cria o zip com os arquivos e pastas informados, substituindo o destino
     * se ele já existir. O arquivo entra no zip pelo nome; a pasta entra com
     * todo o seu conteúdo, debaixo do nome dela.
     *
     * @param destino arquivo zip a criar
     * @param arquivos arquivos e pastas a compactar
     * @throws IOException se algum arquivo não existir ou o zip não puder ser
     * gravado
     */
    public void criarZip(File destino, File[] arquivos) throws IOException {
        criarZip(destino, Arrays.asList(arquivos));
    }

    /**
     * Cria o zip com os arquivos e pastas informados (ver
     * {@link #criarZip(File, File[])}).
     */
    public void criarZip(File destino, List<File> arquivos) throws IOException {
        fecharZip();
        if (destino.exists() && !destino.delete()) {
            throw new IOException("Não foi possível substituir o arquivo " + destino.getAbsolutePath());
        }
        ZipParameters parametros = new ZipParameters();
        parametros.setCompressionMethod(CompressionMethod.DEFLATE);
        zipFile = new ZipFile(destino);
        for (File arquivo : arquivos) {
            if (arquivo.isDirectory()) {
                zipFile.addFolder(arquivo, parametros);
            } else {
                zipFile.addFile(arquivo, parametros);
            }
        }
        log.info("Arquivo " + destino.getAbsolutePath() + " criado com " + arquivos.size() + " item(ns).");
    }

    /**
     * Libera o zip criado por criarZip.
     */
    public void fecharZip() throws IOException {
        if (zipFile != null) {
            try {
                zipFile.close();
            } finally {
                zipFile = null;
            }
        }
    }

    /**
     * Descompacta todo o conteúdo do zip na pasta informada, criando as
     * subpastas e substituindo os arquivos de mesmo nome.
     *
     * @param arquivo zip a descompactar
     * @param diretorio pasta de destino
     * @throws IOException se o zip não existir ou não puder ser lido
     */
    public void descompacta(File arquivo, String diretorio) throws IOException {
        try (ZipFile zip = new ZipFile(arquivo)) {
            zip.extractAll(diretorio);
        }
    }

    /**
     * Cria o zip protegido por senha (AES de 256 bits) contendo o arquivo de
     * origem, que é apagado em seguida para não ficar uma cópia sem senha.
     *
     * @param destino caminho do zip protegido (substituído se já existir)
     * @param origem caminho do arquivo a proteger
     * @param senha senha do zip
     * @throws IOException se a origem não existir ou o zip não puder ser
     * gravado
     */
    public void addPasswordAndClose(String destino, String origem, String senha) throws IOException {
        fecharZip();
        File arquivoDestino = new File(destino);
        File arquivoOrigem = new File(origem);
        if (arquivoDestino.exists() && !arquivoDestino.delete()) {
            throw new IOException("Não foi possível substituir o arquivo " + destino);
        }
        ZipParameters parametros = new ZipParameters();
        parametros.setCompressionMethod(CompressionMethod.DEFLATE);
        parametros.setEncryptFiles(true);
        parametros.setEncryptionMethod(EncryptionMethod.AES);
        parametros.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        try (ZipFile zip = new ZipFile(arquivoDestino, senha.toCharArray())) {
            zip.addFile(arquivoOrigem, parametros);
        }
        if (!arquivoOrigem.delete()) {
            log.warn("Não foi possível apagar o arquivo " + origem);
        }
        log.info("Arquivo protegido " + destino + " criado.");
    }
}
