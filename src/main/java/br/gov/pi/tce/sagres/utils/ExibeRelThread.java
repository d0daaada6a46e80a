package br.gov.pi.tce.sagres.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimplePdfExporterConfiguration;

import org.apache.log4j.Logger;

/**
 * Gera os relatórios (JasperReports) a partir dos modelos .jrxml do
 * classpath.
 */
public class ExibeRelThread {

    private static final Logger log = Logger.getLogger(ExibeRelThread.class);

    /** Título do relatório, gravado nas propriedades do PDF. */
    private final String titulo;

    public ExibeRelThread(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Gera em PDF o resumo da remessa: compila o modelo, executa a consulta
     * no banco da UG e grava o arquivo caminho + nomeArquivo.
     *
     * @param consulta consulta SQL cujas colunas são os campos do relatório
     * @param relatorio modelo no classpath, sem a extensão (ex.:
     * "reports/resumoRemessa")
     * @param parametros parâmetros do relatório
     * @param url url JDBC do banco da UG
     * @param driver classe do driver JDBC
     * @param usuario usuário do banco
     * @param senha senha do usuário
     * @param caminho pasta e início do nome do arquivo
     * @param nomeArquivo final do nome do arquivo (ex.: "ResumoEOF.pdf")
     * @return o arquivo PDF gerado
     * @throws Exception se o modelo não compilar, a consulta falhar ou o
     * arquivo não puder ser gravado
     */
    @SuppressWarnings("unchecked")
    public File gerarResumoRemessa(String consulta, String relatorio, Map parametros, String url, String driver,
            String usuario, String senha, String caminho, String nomeArquivo) throws Exception {

        JasperReport jasperReport = compilar(relatorio);
        if (driver != null && !driver.trim().isEmpty()) {
            Class.forName(driver.trim());
        }

        // valores no formato brasileiro (1.234,56), salvo se o chamador indicar outro idioma
        if (!parametros.containsKey(JRParameter.REPORT_LOCALE)) {
            parametros.put(JRParameter.REPORT_LOCALE, new Locale("pt", "BR"));
        }
        File arquivo = new File(caminho + nomeArquivo);
        try (Connection connection = DriverManager.getConnection(url, usuario, senha);
                Statement statement = connection.createStatement();
                ResultSet resultSet = statement.executeQuery(consulta)) {
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRResultSetDataSource(resultSet));
            exportarPdf(jasperPrint, arquivo);
        }
        log.info("Relatório " + titulo + " gerado em " + arquivo.getAbsolutePath());
        return arquivo;
    }

    private JasperReport compilar(String relatorio) throws Exception {
        String recurso = relatorio.endsWith(".jrxml") ? relatorio : relatorio + ".jrxml";
        try (InputStream modelo = ExibeRelThread.class.getClassLoader().getResourceAsStream(recurso)) {
            if (modelo == null) {
                throw new FileNotFoundException("Modelo de relatório não encontrado: " + recurso);
            }
            return JasperCompileManager.compileReport(modelo);
        }
    }

    private void exportarPdf(JasperPrint jasperPrint, File arquivo) throws Exception {
        JRPdfExporter exporter = new JRPdfExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(arquivo));
        SimplePdfExporterConfiguration configuracao = new SimplePdfExporterConfiguration();
        configuracao.setMetadataTitle(titulo);
        exporter.setConfiguration(configuracao);
        exporter.exportReport();
    }
}
