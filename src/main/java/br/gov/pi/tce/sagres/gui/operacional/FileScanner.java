/*
 * Wraps a java.util.Scanner over a file and counts the lines handed out by nextLine, so a caller
 * looping on hasNext and nextLine can report the current line number, then close.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Scanner;

public class FileScanner {

    public Scanner scanner;
    /**
     * Starts at 0 and becomes 1 after the first line is read.
     */
    public int linhaAtual;

    /**
     * FileReader decodes with the platform default charset.
     */
    public FileScanner(File arquivo) throws FileNotFoundException {
        this.scanner = new Scanner(new BufferedReader(new FileReader(arquivo)));
        linhaAtual = 0;
    }

    public FileScanner(File arquivo, String charset) throws FileNotFoundException {
        this.scanner = new Scanner(new FileInputStream(arquivo), charset);
        linhaAtual = 0;
    }

    public String nextLine() {
        // Incremented before reading, so the count still grows when scanner.nextLine throws at end
        // of input.
        linhaAtual++;
        return scanner.nextLine();
    }

    public boolean hasNext() {
        // Uses hasNextLine, so blank lines still count as pending input.
        return scanner.hasNextLine();
    }

    public void close() {
        scanner.close();
    }

    public int getLinhaAtual() {
        return linhaAtual;
    }

    public void setLinhaAtual(int linhaAtual) {
        this.linhaAtual = linhaAtual;
    }

    public Scanner getScanner() {
        return scanner;
    }

    public void setScanner(Scanner scanner) {
        this.scanner = scanner;
    }
}
