package br.gov.pi.tce.sagres.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Operações sobre o conteúdo binário dos arquivos da remessa.
 */
public final class OperadorRC4 {

    private OperadorRC4() {
    }

    /**
     * Lê todo o conteúdo de um arquivo.
     *
     * @param arquivo arquivo a ler
     * @return os bytes do arquivo
     * @throws IOException se o arquivo não puder ser lido
     */
    public static byte[] getBytesFromFile(File arquivo) throws IOException {
        return Files.readAllBytes(arquivo.toPath());
    }
}
