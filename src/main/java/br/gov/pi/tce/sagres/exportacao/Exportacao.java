/*
 * Exports one reporting unit's data for a single reference month and year as a bundle of zip
 * files. The constructor loads the entity classes flagged for export and opens a transaction.
 * processar then handles each class in turn: it loads the rows by JPQL, filtered to the unit's
 * month and year when the entity declares anoReferencia, and fills transient fields by reflection.
 * It then writes the rows to XML with one shared XStream and records status, row count and summed
 * value on the ClasseExportacao. The XML files go into arquivos.zip, whose MD5 is written to
 * hash.txt and kept in codigoHash; these files are packed into dados.zip and handed to
 * Zipper.addPasswordAndClose to produce the file ending in BM.zip. Messages for the user
 * accumulate in listaLog across all steps.
 */
package br.gov.pi.tce.sagres.exportacao;

import br.gov.pi.tce.sagres.entity.v2020.CadastroConta;
import br.gov.pi.tce.sagres.entity.v2020.ClasseExportacao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.Dotacao;
import br.gov.pi.tce.sagres.entity.v2020.EntityTCE;
import br.gov.pi.tce.sagres.entity.v2020.PagamentoResto;
import br.gov.pi.tce.sagres.entity.v2020.PagamentoRestoEstorno;
import br.gov.pi.tce.sagres.entity.v2020.RetencaoResto;
import br.gov.pi.tce.sagres.entity.v2020.TecnicoResponsavel;
import br.gov.pi.tce.sagres.entity.v2020.TipoAcao;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestoraAdm;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.gui.Login;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.importacao.ArquivoTexto;
import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;
import br.gov.pi.tce.sagres.sql.ConsultaRelatorio;
import br.gov.pi.tce.sagres.utils.ExibeRelThread;
import br.gov.pi.tce.sagres.utils.OperadorRC4;
import br.gov.pi.tce.sagres.utils.Zipper;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipException;

import javax.persistence.EntityManager;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NoResultException;
import javax.persistence.Transient;
import javax.swing.JProgressBar;

import org.apache.log4j.Logger;

public class Exportacao {

	/**
	 * Shared by every query. The constructor begins a transaction, and listaObjetos rolls it back
	 * and begins a new one before each class is read.
	 */
	private EntityManager entityManager;
	private File diretorioExportacao;
	/**
	 * Messages meant for the user, filled by log(String). This is separate from the log4j Logger
	 * field, which only receives technical errors.
	 */
	private List<String> listaLog;
	/**
	 * The classes to export, in the order returned by getClassesExportacao. Each entry's status,
	 * row count, value and information text are updated in place by exportarClasse.
	 */
	private List<ClasseExportacao> listaTabelas;
	/**
	 * A single instance is reused for every class, so the aliases and omitted fields registered
	 * for one class stay active for all later ones.
	 */
	private XStream xStream;
	private UnidadeGestora unidadeGestora;
	private final String SEPARADOR_DIRETORIO = System.getProperty("file.separator");
	private Logger log = Logger.getLogger(Exportacao.class);
	/**
	 * Set by geraHash and read by gerarResumoRemessa, so the hash must be computed before the
	 * summary is built.
	 */
	private String codigoHash;

	public Exportacao(EntityManager em, File diretorioExportacao, UnidadeGestora unidadeGestora) {
		xStream = new XStream();
		entityManager = em;
		this.diretorioExportacao = diretorioExportacao;
		listaLog = new ArrayList<String>();
		// Runs before unidadeGestora is assigned, which works only because getClassesExportacao
		// does not use the unit.
		listaTabelas = this.getClassesExportacao();
		this.unidadeGestora = unidadeGestora;
		// JPA's begin throws IllegalStateException while a transaction is already active, so any
		// open transaction on the shared manager is discarded first.
		if (entityManager.getTransaction().isActive()) {
			entityManager.getTransaction().rollback();
		}
		entityManager.getTransaction().begin();
	}

	/**
	 * Builds the path stem from the directory, the unit code, a two-digit month and the year. For
	 * example, code 123, month 3 and year 2020 give dir/123032020, while month 11 gives
	 * dir/123112020.
	 */
	private String getCaminhoENomeParcialArquivo() {
		String retorno = diretorioExportacao.getAbsolutePath();
		retorno = retorno + System.getProperty("file.separator");
		retorno = retorno + unidadeGestora.getCodigoUG();
		if (unidadeGestora.getMesReferencia().shortValue() > 9) {
			retorno = retorno + unidadeGestora.getMesReferencia();
		} else {
			retorno = retorno + "0" + unidadeGestora.getMesReferencia();
		}
		retorno = retorno + unidadeGestora.getAnoReferencia();
		return retorno;
	}

	/**
	 * Console variant of the export. Unlike the progress-bar overload, it writes neither the
	 * remessa summary nor the two validator files, so the inner zip holds only arquivos.zip and
	 * hash.txt.
	 */
	public void processar() throws Exception {
		List<File> arquivos = new ArrayList<>();
		for (ClasseExportacao c : this.getListaTabelas()) {
			System.out.print(c.getNomeClasse());
			log("   ");
			this.log("Gerando arquivo " + c.getNomeClasse() + ".xml");
			File file = exportarClasse(c);
			if (file != null) {
				arquivos.add(file);
			}
		}
		// compactar deletes the individual XML files after zipping them, so from here on only
		// arquivos.zip holds the exported data.
		File arquivoCompactado = compactar(arquivos);
		File arquivoHash = geraHash(arquivoCompactado);
		Zipper zip = new Zipper();
		File dados = new File(diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator") + "dados.zip");
		File[] files = new File[]{
			arquivoCompactado, arquivoHash
		};
		try {
			zip.criarZip(dados, files);
			zip.fecharZip();
			// The final file name uses the same stem as getCaminhoENomeParcialArquivo, with BM.zip
			// appended.
			zip.addPasswordAndClose(diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator") + unidadeGestora.getCodigoUG() + (unidadeGestora.getMesReferencia().shortValue() > 9 ? unidadeGestora.getMesReferencia() : "0" + unidadeGestora.getMesReferencia()) + unidadeGestora.getAnoReferencia() + "BM.zip", dados.getAbsolutePath(), "<SENHA_ZIP>");
		} catch (ZipException ex) {
			log("  ");
			log("Não foi possível gerar o arquivo com os dados da exportação.");
			log("Verifique se o sistema possui permissão de escrita na pasta de Exportação.");
			// The exception message is empty; the explanation for the user is in listaLog.
			throw new Exception("");
		} catch (IOException ex) {
			log("  ");
			log("Não foi possível gerar o arquivo com os dados da exportação.");
			log("Verifique se o sistema possui permissão de escrita na pasta de Exportação.");
			throw new Exception("");
		}
		// The intermediate files are removed only after the final zip succeeds. On failure they
		// are left in the export directory.
		arquivoHash.delete();
		arquivoCompactado.delete();
	}

	/**
	 * Same flow as processar(), but it also shows the current class on the progress bar. After
	 * hashing it adds the PDF summary and two empty marker files to the package.
	 */
	public void processar(JProgressBar jPBWait) throws Exception {
		List<File> arquivos = new ArrayList<>();
		for (ClasseExportacao c : this.getListaTabelas()) {
			System.out.print("Exportando dados <<" + c.getNomeClasse());
			// repaint is called after setString so the bar shows the class name while the export
			// runs.
			jPBWait.setString("Exportando dados <<" + c.getNomeClasse() + ">>");
			jPBWait.repaint();
			log("   ");
			this.log("Gerando arquivo " + c.getNomeClasse() + ".xml");
			File file = exportarClasse(c);
			if (file != null) {
				arquivos.add(file);
			}
		}

		File arquivoCompactado = compactar(arquivos);
		File arquivoHash = geraHash(arquivoCompactado);
		// Must follow geraHash, because the report receives codigoHash as a parameter.
		gerarResumoRemessa(getCaminhoENomeParcialArquivo());
		File validadorVersao = gerarValidadorVersao();
		// The marker file's name encodes the unit code, month and year, so the package records
		// which unit and period it belongs to.
		File validadorUG = gerarValidadorUG(unidadeGestora);

		Zipper zip = new Zipper();
		File dados = new File(diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator") + "dados.zip");
		File[] files = new File[]{
			arquivoCompactado, arquivoHash, validadorVersao, validadorUG
		};
		try {
			zip.criarZip(dados, files);
			zip.fecharZip();
			zip.addPasswordAndClose(diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator") + unidadeGestora.getCodigoUG() + (unidadeGestora.getMesReferencia().shortValue() > 9 ? unidadeGestora.getMesReferencia() : "0" + unidadeGestora.getMesReferencia()) + unidadeGestora.getAnoReferencia() + "BM.zip", dados.getAbsolutePath(), "<SENHA_ZIP>");
		} catch (ZipException ex) {
			log("  ");
			log("Não foi possível gerar o arquivo com os dados da exportação.");
			log("Verifique se o sistema possui permissão de escrita na pasta de Exportação.");
			throw new Exception("");
		} catch (IOException ex) {
			log("  ");
			log("Não foi possível gerar o arquivo com os dados da exportação.");
			log("Verifique se o sistema possui permissão de escrita na pasta de Exportação.");
			throw new Exception("");
		}
		// All four intermediate files are removed only after the password step succeeded.
		arquivoHash.delete();
		arquivoCompactado.delete();
		validadorVersao.delete();
		validadorUG.delete();
	}

	/**
	 * Writes the XML text in ISO-8859-1 to <directory>/<class name>.xml, overwriting any earlier
	 * file. On any IOException, including an unsupported encoding, it logs the error and returns
	 * null, and the caller then leaves the file out of the zip.
	 */
	private File gravarArquivoXml(ClasseExportacao classeExportacao, String xml) {
		try {
			File file = new File(diretorioExportacao.getAbsolutePath() + SEPARADOR_DIRETORIO + classeExportacao.getNomeClasse() + ".xml");
			try (FileOutputStream fs = new FileOutputStream(file)) {
				byte arquivo[] = xml.getBytes("ISO-8859-1");
				fs.write(arquivo);
				fs.flush();
			}
			return file;

		} catch (IOException ex) {
			log.error("Erro ao abrir arquivo " + classeExportacao.getNomeClasse() + ".xml", ex);
		}
		return null;

	}

	/**
	 * Wraps compacta. If zipping fails, it writes the permission hint to listaLog, deletes the XML
	 * files and throws, which stops processar before the hash step.
	 */
	private File compactar(List<File> arquivos) throws Exception {
		try {
			return compacta(arquivos, diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator"));
		} catch (ZipException ex) {
			log("  ");
			log("Não foi possível gerar o arquivo com os dados da exportação.");
			log("  ");
			log("Verifique se o sistema possui permissão de escrita na pasta de Exportação.");
			apagarArquivos(arquivos);
			throw new Exception("");
		} catch (IOException ex) {
			log("  ");
			log("Não foi possível gerar o arquivo com os dados da exportação.");
			log("  ");
			log("Verifique se o sistema possui permissão de escrita na pasta de Exportação.");
			apagarArquivos(arquivos);
			throw new Exception("");
		}
	}

	/**
	 * Reads the whole zip into memory, digests it with MD5, stores the hex string in codigoHash
	 * and writes it to hash.txt. It returns null if MD5 is unavailable, and throws after logging
	 * if writing fails.
	 */
	private File geraHash(File arquivoZip) throws Exception {
		File saida = null;
		String hash;

		try {
			saida = new File(diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator") + "hash.txt");
			byte arq[] = OperadorRC4.getBytesFromFile(arquivoZip);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] resultado = md5.digest(arq);
			hash = converteMd5(resultado);
			setCodigoHash(hash);
			ArquivoTexto arqTexto = new ArquivoTexto(saida);
			arqTexto.gravar(hash);
		} catch (NoSuchAlgorithmException ex) {
			return null;
		} catch (IOException ex) {
			log("  ");
			log("Não foi possível gerar o arquivo Hash com os dados da exportação.");
			log("Verifique se o sistema possui permissão de escrita na pasta de Exportação.");
			throw new Exception("");
		}
		return saida;
	}

	/**
	 * Creates an empty marker file whose name comes from the program version with each dot
	 * replaced by 0 and a V0 prefix. For example, "2.1.3" becomes "20103", giving V020103.txt.
	 */
	private File gerarValidadorVersao() throws Exception {
		File saida = null;
		String versao = Principal.VERSAO_SAGRES;
		versao = versao.replaceAll("[.]", "0");
		saida = new File(diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator") + "V0" + versao + ".txt");
		ArquivoTexto arqTexto = new ArquivoTexto(saida);
		arqTexto.gravar("");
		return saida;
	}

	private File gerarValidadorUG(UnidadeGestora unidadeGestora) throws Exception {
		File saida = null;
		String mesReferencia = unidadeGestora.getMesReferencia().toString();
		// Pads a one-digit month with a leading zero, for example 7 becomes 07, so the name
		// matches the stem used for the final zip.
		if (mesReferencia.length() == 1) {
			mesReferencia = "0" + mesReferencia;
		}
		saida = new File(diretorioExportacao.getAbsolutePath() + System.getProperty("file.separator") + unidadeGestora.getCodigoUG() + mesReferencia + (unidadeGestora.getAnoReferencia()) + ".txt");
		ArquivoTexto arqTexto = new ArquivoTexto(saida);
		arqTexto.gravar("");
		return saida;
	}

	/**
	 * Converts the digest to lowercase hex. It reads exactly 16 bytes, the MD5 digest length, so a
	 * shorter array would throw.
	 */
	private String converteMd5(byte[] codigo) {
		String hexDigits = "0123456789abcdef";
		StringBuffer sbuffer = new StringBuffer();
		int j;
		for (int i = 0; i < 16; i++) {
			// The mask turns the signed byte into 0..255. The quotient and remainder by 16 then
			// pick the high and low hex digits: 0x3A is 58, giving 3 and 10, which is "3a"; byte
			// -1 becomes 255, which is "ff".
			j = codigo[i] & 0xFF;
			sbuffer.append(hexDigits.charAt(j / 16));
			sbuffer.append(hexDigits.charAt(j % 16));
		}
		return String.valueOf(sbuffer);
	}

	/**
	 * Creates arquivos.zip under path, which must already end with a separator. The source files
	 * are deleted only after criarZip returns, so when zipping throws they are still there for
	 * compactar to delete.
	 */
	private File compacta(List<File> arquivos, String path) throws ZipException, IOException {
		Zipper zip = new Zipper();
		File arquivoCompactado = new File(path + "arquivos.zip");
		zip.criarZip(arquivoCompactado, arquivos);
		apagarArquivos(arquivos);
		return arquivoCompactado;
	}

	/**
	 * The result of delete is ignored, so a file that cannot be removed stays in place without any
	 * message.
	 */
	private void apagarArquivos(List<File> arquivos) {
		for (File f : arquivos) {
			f.delete();
		}
	}

	/**
	 * Resolves the entity class by name inside the v2020 package and exports its rows. It returns
	 * the written XML file, or null when the class is unknown, loading fails or the XML could not
	 * be written.
	 */
	private File exportarClasse(ClasseExportacao classeExportacao) {
		Class classe;
		File output = null;
		try {
			classe = Class.forName("br.gov.pi.tce.sagres.entity.v2020." + classeExportacao.getNomeClasse());
			List<Object> listaObjetos = listaObjetos(classe);
			if ((listaObjetos != null) && (!listaObjetos.isEmpty())) {
				log("    >>Arquivo " + classeExportacao.getNomeClasse() + " gerado com " + listaObjetos.size() + " registros.");
			} else {
				log("    >>Arquivo " + classeExportacao.getNomeClasse() + " sem registros.");
			}

			try {
				System.out.println("inicializarTransientesTransiente: " + classe.getName());
				inicializarTransientes(classe, listaObjetos);
				// Class.forName here returns the same class. The alias makes the XML elements use
				// the simple class name instead of the fully qualified one.
				xStream.alias(classe.getSimpleName(), Class.forName(classe.getName()));
				System.out.println("omiteAtributosDesnecessarios: " + classe.getName());
				omiteAtributosDesnecessarios(xStream, classe);
				// The whole result list is serialised in one document, so an empty list still
				// produces a file containing an empty list element.
				output = this.gravarArquivoXml(classeExportacao, xStream.toXML(listaObjetos));
				classeExportacao.setSituacao("OK");
				classeExportacao.setRegistrosLidos(listaObjetos.size());
				classeExportacao.setValor(getValor(classe));
				if (listaObjetos.isEmpty()) {
					classeExportacao.setInformacoes("Nada a Informar");
				} else {
					classeExportacao.setInformacoes("");
				}
				// If a step after writing the XML throws, for example the sum query in getValor,
				// the catch below marks the class as Erro, but output already holds the file, so
				// it is still returned and zipped.
				return output;
			} catch (Exception e) {
				e.printStackTrace();
				log("    >>Não foi possível gerar o arquivo " + classeExportacao.getNomeClasse() + ".xml.");
				classeExportacao.setSituacao("Erro");
			}
		} catch (ClassNotFoundException ex) {
			log.error("Erro na classe: " + this.getClass().getName() + " ao processar a classe " + classeExportacao.getNomeClasse(), ex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Looks only at fields declared on the class itself, not inherited ones. A true result also
	 * assumes a mesReferencia field exists, because the queries filter on both fields.
	 */
	private boolean temMesAno(Class classe) {
		try {
			classe.getDeclaredField("anoReferencia");
			return true;
		} catch (NoSuchFieldException n) {
			return false;
		}
	}

	private String getValor(Class classe) {
		String campoValor = "";

		for (Field f : classe.getDeclaredFields()) {
			if (f.getAnnotation(Somar.class) != null) {
				campoValor = f.getName();
				break;
			}
		}

		if (campoValor.equals("")) {
			return "-   ";
		} else {

			BigDecimal valor = BigDecimal.ZERO;

			try {

				// tabelas com referencia sao somadas somente no mes/ano da unidade gestora
				if (temMesAno(classe)) {
					valor = (BigDecimal) entityManager.createQuery("select sum(" + campoValor + ") From " + classe.getSimpleName() + " where anoReferencia = " + unidadeGestora.getAnoReferencia() + " and mesReferencia = " + unidadeGestora.getMesReferencia()).getSingleResult();
				} else {
					valor = (BigDecimal) entityManager.createQuery("select sum(" + campoValor + ") From " + classe.getSimpleName()).getSingleResult();
				}
			} catch (NoResultException e) {

			}

			if (valor == null) {
				return "R$ 0,00";
			} else {
				return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(valor);
			}
		}
	}

	// Monta os "join fetch" das associacoes ManyToOne, usando left join quando a coluna aceita nulo
	private String montaCarregamentoEager(Class classe) {
		// Produces one join per ManyToOne field, for example " left join fetch
		// e.unidadeOrcamentaria ". It is appended right after the alias e, so the associated
		// entities are loaded by the same query as the rows.
		String saida = "";

		for (Field f : classe.getDeclaredFields()) {
			if (f.isAnnotationPresent(ManyToOne.class)) {
				// Every ManyToOne field must also carry @JoinColumn, because m is dereferenced
				// without a check.
				JoinColumn m = f.getAnnotation(JoinColumn.class);
				if (m.nullable()) {
					saida += " left join fetch e." + f.getName() + " ";
				} else {
					saida += " inner join fetch e." + f.getName() + " ";
				}
			}
		}
		return saida;
	}

	/**
	 * Starts a fresh transaction for each class, discarding any open one, so each class is read in
	 * its own transaction. The month/year filter applies only to classes where temMesAno is true.
	 */
	private List<Object> listaObjetos(Class classe) {
		if (entityManager.getTransaction().isActive()) {
			entityManager.getTransaction().rollback();
		}
		entityManager.getTransaction().begin();
		if (temMesAno(classe)) {
			return entityManager.createQuery("From " + classe.getSimpleName() + " e " + montaCarregamentoEager(classe) + " where e.anoReferencia = " + unidadeGestora.getAnoReferencia() + " and e.mesReferencia = " + unidadeGestora.getMesReferencia()).getResultList();
		} else {
			return entityManager.createQuery("From " + classe.getSimpleName() + " e " + montaCarregamentoEager(classe)).getResultList();
		}
	}

	public List<ClasseExportacao> getListaTabelas() {
		return listaTabelas;
	}

	public void setListaTabelas(List<ClasseExportacao> lista) {
		this.listaTabelas = lista;
	}

	public List<String> getListaLog() {
		return listaLog;
	}

	public void setListaLog(List<String> listaLog) {
		this.listaLog = listaLog;
	}

	private List<ClasseExportacao> getClassesExportacao() {
		// Only classes flagged 'S' are exported. The descending id order sets the order in which
		// the XML files are produced and logged.
		return entityManager.createQuery("From ClasseExportacao where indicadorExportacao = 'S' order by id desc").getResultList();
	}

	private void log(String log) {
		listaLog.add(log);
	}

	// Omite do XML os campos que nao devem ser exportados e trata recursivamente as entidades associadas
	private void omiteAtributosDesnecessarios(XStream xStream, Class classe) throws ClassNotFoundException {
		// The omissions are registered on the shared XStream, so they also affect every class
		// exported later.
		xStream.omitField(EntityTCE.class, "changeSupport");
		xStream.omitField(classe, "serialVersionUID");
		for (Field f : classe.getDeclaredFields()) {
			if (f.getName().equals("cpfOrdenador")) {
				System.out.print("cpfOrdenador");
			}
			// Collection fields are never serialised; only single-valued associations can appear
			// nested in the XML.
			if (f.getType().equals(List.class)) {
				xStream.omitField(classe, f.getName());
			} else if ((f.getAnnotation(ManyToOne.class) != null) && (f.getAnnotation(MapeamentoIndireto.class) != null)) {
				xStream.omitField(classe, f.getName());
			} else if (classe.equals(UnidadeOrcamentaria.class) && (f.getType().equals(TecnicoResponsavel.class) || f.getType().equals(UnidadeGestoraAdm.class))) {
				xStream.omitField(classe, f.getName());
			} else if (classe.equals(RetencaoResto.class) && (f.getType().equals(PagamentoResto.class) || f.getType().equals(PagamentoRestoEstorno.class))) {
				xStream.omitField(classe, f.getName());
			} else if (classe.equals(CadastroConta.class) && (f.getName().equals("colunaInutilizada"))) {
				xStream.omitField(classe, f.getName());
			} else if (classe.equals(CodigoReceitaOrcamentaria.class) && (f.getType().equals(CodigoReceitaOrcamentaria.class))) {
				xStream.omitField(classe, f.getName());
			} else if (f.getType().equals(TipoAcao.class) && classe.equals(Dotacao.class)) {
				xStream.omitField(classe, f.getName());
			} else if (f.getType().getName().startsWith("br.gov.pi.tce.sagres.entity.v2020") && (!f.getType().equals(classe))) {
				omiteAtributosDesnecessarios(xStream, f.getType());
			}
		}
	}

	/**
	 * Does nothing when the entity has no public no-argument inicializaTransientes. For each row
	 * it first fills the nested keyed entities and then calls the row's own method. A failure on
	 * one row is printed and the loop moves on to the next row.
	 */
	private void inicializarTransientes(Class classe, List<Object> listaObjetos) {
		Method m = null;
		try {
			m = classe.getMethod("inicializaTransientes");
		} catch (NoSuchMethodException ex) {
			return;
		} catch (SecurityException ex) {
			return;
		}
		for (Object o : listaObjetos) {
			try {
				this.tratarEntidadesTransientesAtributoChave(classe, o);
				m.invoke(o);

			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// Esse metodo serve para setar recursivamente as classes internas que carregam entidades transientes
	// via atributo chave, mas que ao mesmo tempo carregam outras entidades transientes via atributo chave
	private void tratarEntidadesTransientesAtributoChave(Class classe, Object o) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// For each field that is both @Transient and @AtributoChave with a classeAlvo other than
		// void, this finds the fields of the same class whose declared type is that target class.
		for (Field campo : classe.getDeclaredFields()) {
			Class classeAlvo = null;
			AtributoChave anotacaoCampo = obterAnotacaoTransienteAtributoChave(campo);
			if (anotacaoCampo != null) {
				classeAlvo = anotacaoCampo.classeAlvo();
				if (!classeAlvo.equals(void.class)) {
					for (Field campotransiente : classe.getDeclaredFields()) {
						// A field's getType().toString() reads "class " followed by the full name.
						// Removing that prefix allows comparison with classeAlvo.getName().
						if ((campotransiente.getType().toString().replace("class ", "").equals(classeAlvo.getName()))) {
							if (!this.inicializaEntidadeTransiente(classe, classeAlvo, o, campotransiente)) {
								// Se os campos da classeAlvo nao ficaram alimentados, trata suas entidades transientes
								Method metodoGetClasse = classe.getMethod("get" + campotransiente.getName().substring(0, 1).toUpperCase() + campotransiente.getName().substring(1));
								this.tratarEntidadesTransientesAtributoChave(classeAlvo, metodoGetClasse.invoke(o));
							}
						}
					}
				}

			}
		}
	}

	private AtributoChave obterAnotacaoTransienteAtributoChave(Field campo) {
		AtributoChave anotacaoCampo = null;
		if ((campo.isAnnotationPresent(Transient.class)) && (campo.isAnnotationPresent(AtributoChave.class))) {
			try {
				anotacaoCampo = campo.getAnnotation(AtributoChave.class);
			} catch (Exception ex) {
				System.out.print(ex.getMessage());
			}
		}
		return anotacaoCampo;
	}

	/**
	 * Returns true when every keyed transient field's getter returns a non-null value, so a class
	 * with no such fields yields true. An error while calling a getter counts as not fed.
	 */
	private boolean camposTransientesAtributoChaveEstaoAlimentados(Class classe, Object o) {
		boolean camposTransientesEstaoAlimentados = true;
		for (Field campo : classe.getDeclaredFields()) {
			Annotation anotacao = obterAnotacaoTransienteAtributoChave(campo);
			if (anotacao != null) {
				try {
					Method metodoGetClasse = classe.getMethod("get" + campo.getName().substring(0, 1).toUpperCase() + campo.getName().substring(1));
					Object objetoGet = metodoGetClasse.invoke(o);
					camposTransientesEstaoAlimentados = (camposTransientesEstaoAlimentados && (objetoGet != null));
				} catch (NoSuchMethodException ex) {
					// campo sem getter nao altera o resultado dos demais
				} catch (SecurityException ex) {
					// getter inacessivel nao altera o resultado dos demais
				} catch (IllegalAccessException ex) {
					camposTransientesEstaoAlimentados = false;
				} catch (IllegalArgumentException ex) {
					camposTransientesEstaoAlimentados = false;
				} catch (InvocationTargetException ex) {
					camposTransientesEstaoAlimentados = false;
				} catch (Exception ex) {
					camposTransientesEstaoAlimentados = false;
				}
			}
		}
		return camposTransientesEstaoAlimentados;
	}

	/**
	 * Fetches the nested object through its getter, runs its inicializaTransientes, and reports
	 * whether its own keyed fields are now filled. Any failure, including a null nested object,
	 * yields true, so the caller does not recurse.
	 */
	private boolean inicializaEntidadeTransiente(Class classe, Class classeAlvo, Object o, Field campo) {
		try {
			Method metodoGetClasse = classe.getMethod("get" + campo.getName().substring(0, 1).toUpperCase() + campo.getName().substring(1));
			Object objetoClasseAlvo = metodoGetClasse.invoke(o);
			Method metodoIniTransientesClasseAlvo = classeAlvo.getMethod("inicializaTransientes");
			metodoIniTransientesClasseAlvo.invoke(objetoClasseAlvo);
			return camposTransientesAtributoChaveEstaoAlimentados(classeAlvo, objetoClasseAlvo);
		} catch (NoSuchMethodException ex) {
			return true;
		} catch (SecurityException ex) {
			return true;
		} catch (IllegalAccessException ex) {
			return true;
		} catch (IllegalArgumentException ex) {
			return true;
		} catch (InvocationTargetException ex) {
			return true;
		} catch (Exception ex) {
			return true;
		}
	}

	public String getCodigoHash() {
		return codigoHash;
	}

	public void setCodigoHash(String codigoHash) {
		this.codigoHash = codigoHash;
	}

	/**
	 * Fills the report parameters from the unit and codigoHash and asks ExibeRelThread to build
	 * ResumoEOF.pdf from the resumoRemessa report. It connects with the database URL, driver and
	 * login settings held in Principal and Login.
	 */
	private void gerarResumoRemessa(String caminho) {

		try {

			String mes = unidadeGestora.getMesReferencia().toString();
			String ano = unidadeGestora.getAnoReferencia().toString();

			String nomeArquivoJasper = "resumoRemessa";

			String consulta = ConsultaRelatorio.getResumoReceita(mes, ano);

			Map parameters = new HashMap();
			parameters.put("CODIGOHASH", codigoHash);
			parameters.put("NOMEMESREFERENCIA", unidadeGestora.getNomeDoMesReferencia());
			parameters.put("ANOREFERENCIA", unidadeGestora.getAnoReferencia().toString());
			parameters.put("UNIDADEGESTORA", unidadeGestora.getDescricao());

			ExibeRelThread exibeRel = new ExibeRelThread("ResumoRemessa");

			exibeRel.gerarResumoRemessa(
					consulta,
					"reports/" + nomeArquivoJasper,
					parameters,
					Principal.URL_BANCO_UG,
					Principal.DRIVER_BANCO,
					Login.configDB.getUsuario(),
					Login.configDB.getSenha(),
					caminho,
					"ResumoEOF.pdf");

		} catch (Exception e) {
			// Any failure is printed and ignored, so the export goes on even without the summary
			// PDF.
			e.printStackTrace();
		}

	}

}
