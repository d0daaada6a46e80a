package br.gov.pi.tce.sagres.importacao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Arquivo texto lido linha a linha (abrir, nextLine, fechar) ou gravado de
 * uma vez (gravar).
 */
public class ArquivoTexto {

    private static final Charset CODIFICACAO = StandardCharsets.UTF_8;

    private final File arquivo;

    private BufferedReader leitor;

    public ArquivoTexto(File arquivo) {
        this.arquivo = arquivo;
    }

    /**
     * Abre o arquivo para leitura.
     *
     * @throws java.io.FileNotFoundException se o arquivo não existir
     */
    public void abrir() throws IOException {
        fechar();
        leitor = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), CODIFICACAO));
    }

    /**
     * Lê a próxima linha do arquivo aberto.
     *
     * @return a linha, sem o fim de linha, ou null no fim do arquivo
     */
    public String nextLine() throws IOException {
        if (leitor == null) {
            throw new IOException("O arquivo " + arquivo.getName() + " não foi aberto para leitura.");
        }
        return leitor.readLine();
    }

    /**
     * Grava o texto no arquivo, substituindo o conteúdo anterior.
     *
     * @param texto conteúdo do arquivo
     */
    public void gravar(String texto) throws IOException {
        try (Writer escritor = new OutputStreamWriter(new FileOutputStream(arquivo), CODIFICACAO)) {
            escritor.write(texto);
        }
    }

    /**
     * Fecha o arquivo aberto para leitura.
     */
    public void fechar() throws IOException {
        if (leitor != null) {
            try {
                leitor.close();
            } finally {
                leitor = null;
            }
        }
    }
}
