/*
 * Checks validation and export of a month that the class setup imports through the Importar screen
 * into the logged-in UG's database. Tests run in name order. The first two rely on the records
 * exactly as imported. The last one commits changes to those records and then expects a new set of
 * validation messages. Every call to valida opens and closes its own EntityManager, so each run of
 * the Validador sees only committed data. The export test reads back every layer of the remessa:
 * the password-protected zip, the inner zips, the MD5 hash file, one XML per exported class and
 * the summary PDF.
 */
package br.gov.pi.tce.sagres.exportacao;

import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.entity.v2020.CadastroConta;
import br.gov.pi.tce.sagres.entity.v2020.CodigoBanco;
import br.gov.pi.tce.sagres.entity.v2020.Empenho;
import br.gov.pi.tce.sagres.entity.v2020.Fornecedor;
import br.gov.pi.tce.sagres.entity.v2020.Liquidacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoContaBancaria;
import br.gov.pi.tce.sagres.entity.v2020.TipoCredor;
import br.gov.pi.tce.sagres.entity.v2020.TipoModalidadeLicitacao;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.gui.operacional.OpeImportacao;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.swing.JProgressBar;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 11 e 12: validação e exportação do mês importado das amostras de src/test/resources/importacao, como fazem
 * os menus Operacional > Validar e Exportar. O último teste altera os dados importados.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemessaTest {

    /** A senha com que a Exportacao protege a remessa. */
    private static final String SENHA = "<SENHA_ZIP>";

    /** Importa as amostras pela tela Operacional > Importar, da pasta padrão da UG. */
    @BeforeClass
    public static void importaOMes() throws Exception {
        // Login comes first because it leaves the Principal window showing and fills
        // Principal.unidadeGestora and Principal.entityManagerFactory, which every later step
        // reads.
        SagresTeste.loginUG();
        // Only regular files are copied, so subfolders of the samples are skipped.
        // REPLACE_EXISTING lets a rerun overwrite copies left by an earlier run.
        for (File arquivo : new File(RemessaTest.class.getResource("/importacao").toURI()).listFiles()) {
            if (arquivo.isFile()) {
                Files.copy(arquivo.toPath(), new File(SagresTeste.UG + "/Importar", arquivo.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Each showing Principal window gets its Importar menu item clicked. Opening the screen
        // this way is what fills OpeImportacao.opeImportacao, which the next step uses.
        for (Window janela : Window.getWindows()) {
            if (janela instanceof Principal && janela.isShowing()) {
                SagresTeste.clica(janela, "jMIImportar");
            }
        }
        // The import runs on the screen's "tarefa" thread. The join waits up to 120 seconds and
        // returns quietly on timeout, so a slow import shows up later as failed assertions rather
        // than here.
        SagresTeste.clica(OpeImportacao.opeImportacao, "jBTImportar");
        ((Thread) SagresTeste.campo(OpeImportacao.opeImportacao, "tarefa")).join(120000);
    }

    /**
     * Compares against the messages produced from the data exactly as imported, so it must run
     * before the test that changes that data.
     */
    @Test
    public void a_validaAsCriticasDosDadosImportadosENenhumaDasRegrasQueCumprem() {
        // containsAll tolerates extra messages, but each expected message must match character for
        // character, including the menu hint at its end.
        List<String> criticas = valida();
        assertTrue(criticas.toString(), criticas.containsAll(Arrays.asList(
                "Toda prefeitura deve conter ao menos 10 (dez) lançamentos de Empenho dentro do mês. Para corrigir acesse Informes >> Empenhos.",
                "O histórico do empenho de número 0000001 U.O. 0201000001 possui uma descrição inferior a 50 caracteres. Para corrigir acesse Informes >> Empenhos.",
                "O histórico do empenho de número 0000002 U.O. 0202000001 possui uma descrição inferior a 50 caracteres. Para corrigir acesse Informes >> Empenhos.",
                "A liquidação No. 1 ref. ao empenho No. 0000001 possui Tipo de Documento/UF inválido. Para corrigir acesse Informes >> Empenhos.",
                "A liquidação No. 1 ref. ao empenho No. 0000002 possui Tipo de Documento/UF inválido. Para corrigir acesse Informes >> Empenhos.",
                "CNPJ do Fornecedor (12345678000190 - Papelaria Exemplo Ltda) é inválido.",
                "CNPJ do Fornecedor (98765432000110 - Manutenção Predial Exemplo Ltda) é inválido.")));
        // regras que as unidades, orçamento, dotações, agentes, fornecedores, empenhos, liquidações, receitas extras,
        // contribuições e a conta caixa importados cumprem
        for (String regra : new String[]{"Procedimento Licitatório", "processo licitatório", "A Classificar", "ao ano atual",
            "ao mês atual", "fora do mês atual", "anterior à data do empenho", "deve ser maior que 0 (Zero)",
            "igual ou inferior a 0 (Zero)", "superior ao valor do empenho", "superior ao saldo", "valor liquidado", "NFe",
            "mês inicial", "ano do orçamento", "ano da LOA", "ano da LDO", "data de aprovação da LOA", "data da LDO", "número da LOA", "número da LDO",
            "unidades orçamentárias", "Dotação", "Atualização Orçamentária", "ordenador", "CPF do Fornecedor", "Receita Extra",
            "ContribuicaoPrevidenciaria", "Tipo de regime", "conta caixa", "'Caixa'", "'000000000000'"}) {
            // Every rule fragment is checked against every message. None of the expected messages
            // above may contain any fragment, or this test contradicts itself.
            for (String critica : criticas) {
                assertFalse(critica, critica.contains(regra));
            }
        }
    }

    /**
     * Runs a real Exportacao into the UG's Exportar folder and then opens the result layer by
     * layer, comparing each XML with the database it came from.
     */
    @Test
    public void b_exportaARemessaProtegidaComOsXmlsOHashEOResumo() throws Exception {
        File pasta = new File(SagresTeste.UG, "Exportar");
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        Exportacao exportacao = new Exportacao(em, pasta, Principal.unidadeGestora);
        // The progress bar is not attached to any window. It only satisfies the parameter of
        // processar.
        exportacao.processar(new JProgressBar());
        // Classes flagged 'S' decide which XML files the archive must contain. The query uses the
        // same EntityManager, which is closed only after the record counts below.
        List<String> classes = em.createQuery("select nomeClasse from ClasseExportacao where indicadorExportacao = 'S'").getResultList();

        // The remessa name is built from the UG code and the competence, so it changes if the
        // samples' month or UG changes.
        File remessa = new File(pasta, "123001012020BM.zip");
        File aberta = new File(pasta, "aberta");
        // Opening without a password and with a wrong one must both throw ZipException. The fail
        // inside the try throws an AssertionError, which the catch does not take, so a remessa
        // that opens without the right password fails the test.
        for (ZipFile semSenha : new ZipFile[]{new ZipFile(remessa), new ZipFile(remessa, "errada".toCharArray())}) {
            try {
                semSenha.extractAll(aberta.getPath());
                fail("A remessa abriu sem a senha.");
            } catch (ZipException esperada) {
                // só abre com a senha
            }
        }
        // Only the correct password opens the outer archive. It yields dados.zip, whose
        // unprotected contents are extracted into the same folder and include arquivos.zip and
        // hash.txt.
        new ZipFile(remessa, SENHA.toCharArray()).extractAll(aberta.getPath());
        new ZipFile(new File(aberta, "dados.zip")).extractAll(aberta.getPath());
        File arquivos = new File(aberta, "arquivos.zip");
        // MD5 of the raw bytes of arquivos.zip. A signum of 1 keeps the BigInteger positive, and
        // %032x restores leading zeros. For example, a digest starting with byte 0x0a prints as
        // "0a…" rather than "a…".
        String hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(arquivos.toPath()))));
        // trim drops any trailing newline that hash.txt may carry.
        assertEquals(hash, new String(Files.readAllBytes(new File(aberta, "hash.txt").toPath())).trim());

        // Entry names go into a TreeSet so that the final comparison ignores order and duplicates.
        TreeSet<String> xmls = new TreeSet<String>();
        for (FileHeader f : new ZipFile(arquivos).getFileHeaders()) {
            xmls.add(f.getFileName());
        }
        new ZipFile(arquivos).extractAll(aberta.getPath());
        TreeSet<String> esperados = new TreeSet<String>();
        for (String classe : classes) {
            esperados.add(classe + ".xml");
            // The XML is read as ISO-8859-1 so that accented text decodes byte for byte. Each
            // record is one opening tag named after its class.
            String xml = new String(Files.readAllBytes(new File(aberta, classe + ".xml").toPath()), StandardCharsets.ISO_8859_1);
            // The class name is concatenated into the JPQL, so it must be a mapped entity name
            // exactly as stored in ClasseExportacao.
            long registros = (Long) em.createQuery("select count(*) from " + classe).getSingleResult();
            // A split with limit -1 keeps trailing empty pieces, so the piece count minus one
            // equals the number of tags even when a tag ends the text. For example, "a<X>b<X>"
            // splits into three pieces, which gives 2.
            assertEquals(classe, registros, xml.split("<" + classe + ">", -1).length - 1);
        }
        em.close();
        // Set equality means the archive holds neither a missing nor an extra XML compared with
        // the flagged classes.
        assertEquals(esperados, xmls);
        String empenhos = new String(Files.readAllBytes(new File(aberta, "Empenho.xml").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(empenhos, empenhos.contains("<numeroEmpenho>0000001</numeroEmpenho>") && empenhos.contains("<numeroEmpenho>0000002</numeroEmpenho>"));

        PdfReader resumo = new PdfReader(new File(pasta, "123001012020ResumoEOF.pdf").getPath());
        String pagina = new PdfTextExtractor(resumo).getTextFromPage(1);
        // The hash computed above must appear on the first page of the summary PDF, which ties the
        // printed summary to this exact arquivos.zip.
        assertTrue(pagina.contains(hash));
        // dotações do mês (funções 4 e 10), fora a reserva de contingência (função 99 do baseInicial.zip)
        assertTrue(pagina, pagina.matches("(?s).*Despesa fixada no orçamento\\s*150\\.000,00.*"));
        resumo.close();
    }

    /**
     * Commits one bad change per rule in a single transaction and expects one matching message for
     * each. Because these changes persist, tests that run after this one see altered data.
     */
    @Test
    public void c_umaLinhaRuimDeCadaRegraEhCriticada() {
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        Empenho empenho = (Empenho) em.createQuery("From Empenho where numeroEmpenho = '0000001'").getSingleResult();
        // The empenho keeps its empty procedure number, which the modality switched to here now
        // requires.
        empenho.setTipoModalidadeLicitacao((TipoModalidadeLicitacao) em.createQuery("From TipoModalidadeLicitacao where numero = 1").getSingleResult());
        Liquidacao liquidacao = (Liquidacao) em.createQuery("From Liquidacao where empenho.numeroEmpenho = '0000002'").getSingleResult();
        // 900.00 is more than the 800.00 empenho it belongs to, which triggers the balance
        // message.
        liquidacao.setValorLiquidacao(new BigDecimal("900.00"));
        Fornecedor fornecedor = (Fornecedor) em.createQuery("From Fornecedor where cpfCnpj = '12345678000190'").getSingleResult();
        fornecedor.setTipoCredor((TipoCredor) em.createQuery("From TipoCredor where numero = 1").getSingleResult());
        // The new credor type and the new 14-digit value together make the Validador report an
        // invalid CPF. The expected message shows the supplier name unchanged.
        fornecedor.setCpfCnpj("00012345678900");
        // A new account whose number "12345-6" is not 12 letters or digits, so the bank-account
        // rule rejects it.
        CadastroConta conta = new CadastroConta();
        conta.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        conta.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
        conta.setCodigoBanco((CodigoBanco) em.createQuery("From CodigoBanco where numero = '001'").getSingleResult());
        conta.setTipoContaBancaria((TipoContaBancaria) em.createQuery("From TipoContaBancaria").setMaxResults(1).getSingleResult());
        conta.setNumeroAgencia("0001");
        conta.setNumeroConta("12345-6");
        conta.setDescricao("Conta Movimento");
        em.persist(conta);
        // norma do ano seguinte no número de oito dígitos e lei autorizadora de número curto
        em.createNativeQuery("insert into TCE.NormaAtualizacao (dt_AnoReferencia, dt_MesReferencia, dt_Ano, nu_Norma, dt_Norma, "
                + "nu_LeiAutorizou, id_UGestora) values (2020, 1, 2020, '00012021', '2020-01-10 00:00:00', '12', "
                + Principal.unidadeGestora.getIdUnidadeGestora() + ")").executeUpdate();
        // The commit must come before valida, because valida reads through a new EntityManager
        // that sees only committed rows.
        em.getTransaction().commit();
        em.close();

        List<String> criticas = valida();
        assertTrue(criticas.toString(), criticas.containsAll(Arrays.asList(
                "O empenho de número 0000001 U.O. 0201000001 possui a seguinte inconsistência: O número do Procedimento Licitatório"
                + " é obrigatório para a modalidade de licitação 1 - Convite. Para corrigir acesse Informes >> Empenhos.",
                "O valor total liquidado ref. ao empenho No. 0000002 é superior ao saldo do empenho.",
                "CPF do Fornecedor (00012345678900 - Papelaria Exemplo Ltda) é inválido.",
                "A conta bancária '12345-6' Não possui número válido. A conta bancária deve ter 12 caracteres sendo permitido"
                + " apenas números e letras e preenchido com zeros a esquerda. Ex.: 00000012345X. Para corrigir acesse Informes >> Contas Bancárias.",
                "O número da Norma Atualizacao Nº 00012021 de 2020 deve possuir o seu ano nos últimos 4 dígitos. Exemplo: 00012013."
                + " Para corrigir acesse Informes >> Norma Atualização / Atualização Orçamentária.",
                "O número da lei que autorizou a Norma de Atualizacao Nº 00012021 de 2020 deve possuir o seu ano nos últimos 4 dígitos."
                + " Exemplo: 00012013 Para corrigir acesse Informes >> NormaAtualização / Atualização Orçamentária.")));
    }

    /** Valida a competência como o menu Operacional > Validar. */
    private static List<String> valida() {
        // Each call gets a fresh EntityManager and closes it after validar, so no cached entities
        // carry over between validations.
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        List<String> criticas = new Validador(em, Principal.unidadeGestora).validar();
        em.close();
        return criticas;
    }
}
