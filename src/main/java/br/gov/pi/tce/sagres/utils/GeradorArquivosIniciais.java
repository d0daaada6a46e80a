/*
 * Writes the serialized startup files into a folder: configDB.dat on its own, then UG.zip and
 * baseInicial.zip, each built from .dat files. Every .dat file is written by grava as a sequence
 * of objects, one writeObject per row, on a single ObjectOutputStream. compacta then packs the
 * listed .dat files and deletes them, so only the zips and configDB.dat are left. For the initial
 * base, gravaTabelasDosArquivos fills the reference tables first. The pass over the empty-table
 * names then adds only tables still missing, so filled tables keep their rows.
 */
package br.gov.pi.tce.sagres.utils;

import br.gov.pi.tce.sagres.entity.v2020.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gera os arquivos da pasta de execução do Sagres Desktop: configDB.dat, UG.zip e baseInicial.zip,
 * com objetos serializados das entidades. Refaça-os sempre que uma entidade mudar:
 * java ... br.gov.pi.tce.sagres.utils.GeradorArquivosIniciais [pasta]
 */
public class GeradorArquivosIniciais {

    /** Classes exportadas na remessa (a tabela tem o nome da classe). */
    private static final String[] CLASSES_EXPORTACAO = {
        "Orcamento", "UnidadeOrcamentaria", "Programa", "Acao", "RelacionamentoFonteRecurso", "Dotacao",
        "NormaAtualizacao", "AgentePolitico", "Gestor", "Ordenador", "Fornecedor", "TecnicoResponsavel",
        "CadastroConta", "SaldoInicial", "SaldoMensal", "ConciliacaoBancaria", "Empenho", "EmpenhoEstorno",
        "Liquidacao", "LiquidacaoEstorno", "Pagamento", "PagamentoEstorno", "Retencao", "RestoInscrito",
        "CancelamentoResto", "LiquidacaoRestos", "LiquidacaoRestosEstorno", "PagamentoResto",
        "PagamentoRestoEstorno", "RetencaoResto", "RelacionamentoReceitaOrcamentaria", "PrevisaoReceita",
        "ReceitaOrcamentaria", "ReceitaExtra", "DespesaExtra", "TransferenciaConcedida", "TransferenciaRecebida",
        "DividaFlutuante", "ContribuicaoPrevidenciariaPatronal", "ContribuicaoPrevidenciariaSegurado"};

    /**
     * Classes importadas dos arquivos texto: nome, arquivo (lido como <UG><MM><AAAA><arquivo>) e período.
     * A ordem de importação segue a lista, de 10 em 10; a classe apontada por outra vem antes dela.
     */
    private static final String[][] CLASSES_IMPORTACAO = {
        {"UnidadeOrcamentaria", "UnidadeOrcamentaria.txt", "anual/mensal"},
        {"Orcamento", "Orcamento.txt", "anual"},
        {"Programa", "Programa.txt", "anual/mensal"},
        {"Acao", "Acao.txt", "anual/mensal"},
        {"RelacionamentoFonteRecurso", "RelacionamentoFonteRecurso.txt", "anual/mensal"},
        {"Dotacao", "Dotacao.txt", "anual"},
        {"AtualizacaoOrcamentaria", "AtualizacaoOrcamentaria.txt", "mensal"},
        {"AgentePolitico", "AgentePolitico.txt", "anual/mensal"},
        {"Gestor", "Gestor.txt", "anual/mensal"},
        {"Ordenador", "Ordenador.txt", "anual/mensal"},
        {"Fornecedor", "Fornecedor.txt", "mensal"},
        {"Empenho", "Empenho.txt", "mensal"},
        {"Liquidacao", "Liquidacao.txt", "mensal"},
        {"ReceitaExtra", "ReceitaExtra.txt", "mensal"},
        {"ContribuicaoPrevidenciariaPatronal", "ContribuicaoPrevidenciariaPatronal.txt", "mensal"},
        {"ContribuicaoPrevidenciariaSegurado", "ContribuicaoPrevidenciariaSegurado.txt", "mensal"},
        {"CadastroConta", "CadastroConta.txt", "anual/mensal"},
        {"SaldoMensal", "SaldoMensal.txt", "mensal/final anual"},
        {"Pagamento", "Pagamento.txt", "mensal"},
        {"ItemPagamento", "ItemPagamento.txt", "mensal"},
        {"PagamentoEstorno", "PagamentoEstorno.txt", "mensal"},
        {"Retencao", "Retencao.txt", "mensal"},
        {"RestoInscrito", "RestoInscrito.txt", "anual"},
        {"LiquidacaoRestos", "LiquidacaoRestos.txt", "mensal"},
        {"PagamentoResto", "PagamentoResto.txt", "mensal"},
        {"RetencaoResto", "RetencaoResto.txt", "mensal"},
        {"RelacionamentoReceitaOrcamentaria", "RelacionamentoReceitaOrcamentaria.txt", "anual/mensal"},
        {"PrevisaoReceita", "PrevisaoReceita.txt", "anual"},
        {"ReceitaOrcamentaria", "ReceitaOrcamentaria.txt", "mensal"},
        {"DespesaExtra", "DespesaExtra.txt", "mensal"},
        {"TransferenciaConcedida", "TransferenciaConcedida.txt", "mensal"},
        {"TransferenciaRecebida", "TransferenciaRecebida.txt", "mensal"}};

    /**
     * The folder is the first argument, or the current directory when none is given. mkdirs
     * creates any missing parent folders, and its result is not checked, so an existing folder is
     * fine. Any IOException from the three steps ends the program; files written by earlier steps
     * stay in place.
     */
    public static void main(String[] args) throws IOException {
        File pasta = new File(args.length > 0 ? args[0] : ".");
        pasta.mkdirs();
        gravaConfigDB(pasta);
        gravaUG(pasta);
        gravaBaseInicial(pasta);
    }

    private static void gravaConfigDB(File pasta) throws IOException {
        String driver = "org.apache.derby.jdbc.EmbeddedDriver";
        // The first parameter map points to one shared database, SagresDesktop. The second holds a
        // per-UG URL with the text {codigoUG}, which is stored here exactly as written. Both URLs
        // end in create=true, so Derby creates the database on first connection if it does not
        // exist.
        ConfigDB configDB = new ConfigDB(true, "usr_tce_sagres", "sagres",
                parametros("jdbc:derby:SagresDesktop;create=true", driver),
                parametros("jdbc:derby:{codigoUG}/Banco/{codigoUG};create=true", driver));
        grava(new File(pasta, "configDB.dat"), configDB);
    }

    private static Map<String, String> parametros(String url, String driver) {
        // A new map is built on each call, so the two maps given to ConfigDB are separate objects.
        // Changing one does not change the other. The user and password here repeat the two values
        // passed directly to ConfigDB.
        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("hibernate.connection.url", url);
        parametros.put("hibernate.connection.driver_class", driver);
        parametros.put("hibernate.connection.username", "usr_tce_sagres");
        parametros.put("hibernate.connection.password", "sagres");
        return parametros;
    }

    /** UGs ainda não liberadas e as UGs que cada uma administra. */
    private static void gravaUG(File pasta) throws IOException {
        // Both UGs share these two instances. Because prefeitura and camara are written to the
        // same stream, Java serialization writes each shared object once and then refers back to
        // it. When read, both UGs point to one TipoAdministracao object.
        TipoAdministracao direta = new TipoAdministracao((short) 1, "Administração Direta");
        TipoDescentralizacao centralizada = new TipoDescentralizacao((short) 1, "Centralizada");
        CodigoUGestora prefeitura = new CodigoUGestora(1, "123001", "Prefeitura Municipal de Exemplo",
                (short) 1, (short) 2020, direta, centralizada);
        CodigoUGestora camara = new CodigoUGestora(2, "123002", "Câmara Municipal de Exemplo",
                (short) 1, (short) 2020, direta, centralizada);
        List<File> arquivos = new ArrayList<File>();
        // grava returns the file it wrote, so each file can be added to the list that compacta
        // zips.
        arquivos.add(grava(new File(pasta, "CodigoUGestora.dat"), prefeitura, camara));
        // This file is a separate stream, so prefeitura is serialized again inside it. After
        // reading, these CodigoUGestoraAdm rows refer to a copy of prefeitura, not to the object
        // read from CodigoUGestora.dat. The prefeitura administers two entries (123001 and
        // 123003), and the camara administers one.
        arquivos.add(grava(new File(pasta, "CodigoUGestoraAdm.dat"),
                new CodigoUGestoraAdm(1, "123001", "Prefeitura Municipal de Exemplo", (short) 1, prefeitura),
                new CodigoUGestoraAdm(2, "123003", "Fundo Municipal de Saúde de Exemplo", (short) 1, prefeitura),
                new CodigoUGestoraAdm(3, "123002", "Câmara Municipal de Exemplo", (short) 1, camara)));
        // After zipping, compacta deletes CodigoUGestora.dat and CodigoUGestoraAdm.dat, leaving
        // only UG.zip from this step.
        compacta(new File(pasta, "UG.zip"), arquivos);
    }

    /** Tabelas iniciais do banco de cada UG (um arquivo .dat por classe, lido por Login.importarTabelasIniciais). */
    private static void gravaBaseInicial(File pasta) throws IOException {
        // LinkedHashMap keeps the order in which tables are first put. That order decides the
        // order in which .dat files are written and listed for the zip. Putting an existing key
        // again replaces its rows but keeps its position.
        Map<String, Object[]> tabelas = new java.util.LinkedHashMap<String, Object[]>();
        List<Object> exportacao = new ArrayList<Object>();
        for (String nome : CLASSES_EXPORTACAO) {
            // Each export row has a null id and the flag "S", one row per name in
            // CLASSES_EXPORTACAO, in array order.
            exportacao.add(new ClasseExportacao(null, nome, "S"));
        }
        List<Object> importacao = new ArrayList<Object>();
        for (int i = 0; i < CLASSES_IMPORTACAO.length; i++) {
            String[] c = CLASSES_IMPORTACAO[i];
            // The order number is (index + 1) * 10. UnidadeOrcamentaria gets 10, Empenho (index
            // 11) gets 120, and the last of the 32 entries, TransferenciaRecebida, gets 320. The
            // steps of ten leave free numbers between neighbours.
            importacao.add(new ClasseImportacao(null, c[0], c[1], c[2], (i + 1) * 10, "S"));
        }
        // toArray turns each list into an Object[]. grava later receives it as its varargs array,
        // so each row is written as its own object, not the list as one object.
        tabelas.put("ClasseImportacao", importacao.toArray());
        tabelas.put("ClasseExportacao", exportacao.toArray());
        tabelas.put("CodigoBanco", new Object[]{new CodigoBanco(1, "000", "Caixa"), new CodigoBanco(2, "001", "Banco do Brasil")});
        tabelas.put("CodigoUF", new Object[]{new CodigoUF(1, "PE", "Pernambuco"), new CodigoUF(2, "PI", "Piauí")});
        tabelas.put("TipoContaBancaria", new Object[]{new TipoContaBancaria((short) 1, (short) 1, "Conta Movimento"),
            new TipoContaBancaria((short) 2, (short) 2, "Conta Aplicação")});
        tabelas.put("TipoCredor", new Object[]{new TipoCredor((short) 1, (short) 1, "Pessoa Física"),
            new TipoCredor((short) 2, (short) 2, "Pessoa Jurídica"), new TipoCredor((short) 3, (short) 3, "Outros")});
        // This call must come before the empty-table loop below. That loop skips names already in
        // the map, so running it first would not empty these tables. Running this call second
        // would simply replace the empty arrays with these rows.
        gravaTabelasDosArquivos(tabelas);
        String[] vazias = {"CodigoCategoriaEconomica", "CodigoDespesaExtra", "CodigoElementoDespesa", "CodigoFuncao",
            "CodigoModalidadeDespesa", "CodigoNaturezaDespesa", "CodigoReceitaExtra", "CodigoReceitaOrcamentaria",
            "CodigoSubelemento", "CodigoSubFuncao", "ControleTabela", "TipoAcao", "TipoAgentePolitico",
            "TipoAlteracaoOrcamentaria", "TipoAtoJuridico", "TipoConciliacao", "TipoDescentralizacao",
            "TipoDocumentoFiscal", "TipoEmpenho", "TipoEstadoCivil", "TipoFolhaPagamento", "TipoFonteRecurso", "TipoFonteRecursoOrcamentaria",
            "TipoModalidadeLicitacao", "TipoAdministracao", "TipoReceitaLancada", "TipoRegistroDespExtra",
            "TipoRetencao", "TipoRetencaoLancada", "TipoTecnico", "TipoTransferencia", "TipoNormaAtualizacao",
            "TipoDocumentoBancario", "PlanoConta", "TipoRegimePrevidenciario", "TipoContribuicao"};
        // Names not yet in the map get an empty array. grava then writes a .dat file holding only
        // the stream header and no objects. Examples are TipoAdministracao, TipoDescentralizacao
        // and ControleTabela.
        for (String nome : vazias) {
            if (!tabelas.containsKey(nome)) {
                tabelas.put(nome, new Object[]{});
            }
        }
        List<File> arquivos = new ArrayList<File>();
        for (Map.Entry<String, Object[]> tabela : tabelas.entrySet()) {
            // Each table goes into a file named after its key plus ".dat", for example
            // TipoAcao.dat. The array is passed as grava's varargs, so each element is written
            // separately.
            arquivos.add(grava(new File(pasta, tabela.getKey() + ".dat"), tabela.getValue()));
        }
        compacta(new File(pasta, "baseInicial.zip"), arquivos);
    }

    /** Linhas de referência que os arquivos de importação usam (os códigos lidos nos layouts). */
    private static void gravaTabelasDosArquivos(Map<String, Object[]> tabelas) {
        // Each put here replaces the table as a whole. Every row listed for a table appears in its
        // .dat file, in the order given.
        tabelas.put("TipoAcao", new Object[]{new TipoAcao((short) 1, "1", "Projeto"), new TipoAcao((short) 2, "2", "Atividade"),
            new TipoAcao((short) 3, "3", "Operação Especial")});
        tabelas.put("CodigoFuncao", new Object[]{new CodigoFuncao(1, 4, "Administração"), new CodigoFuncao(2, 10, "Saúde"),
            new CodigoFuncao(3, 99, "Reserva de Contingência")});
        tabelas.put("CodigoSubFuncao", new Object[]{new CodigoSubFuncao(1, 122, "Administração Geral"),
            new CodigoSubFuncao(2, 301, "Atenção Básica")});
        tabelas.put("TipoFonteRecurso", new Object[]{new TipoFonteRecurso((short) 1, "100", "Recursos Ordinários"),
            new TipoFonteRecurso((short) 2, "114", "Transferências do SUS")});
        tabelas.put("CodigoCategoriaEconomica", new Object[]{new CodigoCategoriaEconomica(1, 3, "Despesas Correntes"),
            new CodigoCategoriaEconomica(2, 4, "Despesas de Capital")});
        tabelas.put("CodigoNaturezaDespesa", new Object[]{new CodigoNaturezaDespesa(1, 1, "Pessoal e Encargos Sociais"),
            new CodigoNaturezaDespesa(2, 3, "Outras Despesas Correntes"), new CodigoNaturezaDespesa(3, 4, "Investimentos")});
        tabelas.put("CodigoModalidadeDespesa", new Object[]{new CodigoModalidadeDespesa(1, 90, "Aplicações Diretas")});
        tabelas.put("CodigoElementoDespesa", new Object[]{new CodigoElementoDespesa(11, "11", "Vencimentos e Vantagens Fixas - Pessoal Civil"),
            new CodigoElementoDespesa(30, "30", "Material de Consumo"),
            new CodigoElementoDespesa(39, "39", "Outros Serviços de Terceiros - Pessoa Jurídica")});
        tabelas.put("TipoAlteracaoOrcamentaria", new Object[]{new TipoAlteracaoOrcamentaria((short) 1, 1, "Crédito Suplementar"),
            new TipoAlteracaoOrcamentaria((short) 2, 11, "Anulação de Dotação")});
        tabelas.put("TipoAgentePolitico", new Object[]{new TipoAgentePolitico((short) 1, "01", "Prefeito"),
            new TipoAgentePolitico((short) 2, "02", "Secretário Municipal")});
        tabelas.put("TipoModalidadeLicitacao", new Object[]{new TipoModalidadeLicitacao((short) 1, 1, "Convite"),
            new TipoModalidadeLicitacao((short) 2, 6, "Dispensa de Licitação"), new TipoModalidadeLicitacao((short) 3, 9, "Inexigibilidade")});
        tabelas.put("TipoEmpenho", new Object[]{new TipoEmpenho((short) 1, 1, "Ordinário"), new TipoEmpenho((short) 2, 2, "Estimativo"),
            new TipoEmpenho((short) 3, 3, "Global")});
        tabelas.put("TipoDocumentoFiscal", new Object[]{new TipoDocumentoFiscal((short) 1, 1, "Nota Fiscal Eletrônica"),
            new TipoDocumentoFiscal((short) 2, 2, "Nota Fiscal"), new TipoDocumentoFiscal((short) 3, 3, "Recibo")});
        // a posição no arquivo é o id gerado: o Importador trata o id 2 como estorno
        tabelas.put("TipoReceitaLancada", new Object[]{new TipoReceitaLancada((short) 1, (short) 1, "Lançamento"),
            new TipoReceitaLancada((short) 2, (short) 2, "Estorno")});
        tabelas.put("CodigoReceitaExtra", new Object[]{new CodigoReceitaExtra(1, "11010000", "Consignações - Previdência Social"),
            new CodigoReceitaExtra(2, "11020000", "Consignações - Imposto de Renda Retido")});
        tabelas.put("TipoRegimePrevidenciario", new Object[]{new TipoRegimePrevidenciario((short) 1, "1", "Regime Geral"),
            new TipoRegimePrevidenciario((short) 2, "2", "Regime Próprio")});
        tabelas.put("TipoFolhaPagamento", new Object[]{new TipoFolhaPagamento((short) 1, "1", "Normal"),
            new TipoFolhaPagamento((short) 2, "2", "Décimo Terceiro")});
        tabelas.put("TipoDocumentoBancario", new Object[]{new TipoDocumentoBancario((short) 1, 1, "Cheque"),
            new TipoDocumentoBancario((short) 2, 2, "Débito automático")});
        // TipoRetencao's constructor takes only two values. The number is set afterwards with
        // setNumero, and so is the number of the other types built this way below.
        TipoRetencao inss = new TipoRetencao((short) 1, "INSS");
        inss.setNumero((short) 1);
        TipoRetencao irrf = new TipoRetencao((short) 2, "IRRF");
        irrf.setNumero((short) 2);
        tabelas.put("TipoRetencao", new Object[]{inss, irrf});
        // setNumero here takes an int, where TipoRetencao above takes a short. The same happens
        // for TipoTransferencia further down.
        TipoRetencaoLancada retencao = new TipoRetencaoLancada((short) 1, "Retenção");
        retencao.setNumero(1);
        TipoRetencaoLancada estornoRetencao = new TipoRetencaoLancada((short) 2, "Estorno de retenção");
        estornoRetencao.setNumero(2);
        tabelas.put("TipoRetencaoLancada", new Object[]{retencao, estornoRetencao});
        // como em TipoReceitaLancada, o Importador trata o id 2 (o segundo gravado) como estorno
        TipoRegistroDespExtra lancamento = new TipoRegistroDespExtra((short) 1, "Lançamento");
        // As in TipoReceitaLancada, the row built first is written first, so Lançamento comes
        // before Estorno in the file.
        lancamento.setNumero((short) 1);
        TipoRegistroDespExtra estorno = new TipoRegistroDespExtra((short) 2, "Estorno");
        estorno.setNumero((short) 2);
        tabelas.put("TipoRegistroDespExtra", new Object[]{lancamento, estorno});
        tabelas.put("CodigoDespesaExtra", new Object[]{new CodigoDespesaExtra(1, "11010000", "Consignações - Previdência Social"),
            new CodigoDespesaExtra(2, "11020000", "Consignações - Imposto de Renda Retido")});
        tabelas.put("PlanoConta", new Object[]{new PlanoConta(1, "218810101", "Consignações - RGPS"),
            new PlanoConta(2, "218810104", "Consignações - Imposto de Renda Retido na Fonte")});
        // The ids here start at 101, and the last row's code is longer than the other two. The
        // values are written exactly as given, with no check of their format.
        tabelas.put("CodigoReceitaOrcamentaria", new Object[]{
            new CodigoReceitaOrcamentaria(101, "11125001", "Imposto sobre a Propriedade Predial e Territorial Urbana", true),
            new CodigoReceitaOrcamentaria(102, "17180121", "Cota-Parte do Fundo de Participação dos Municípios", true),
            new CodigoReceitaOrcamentaria(103, "91517180121", "Dedução da Cota-Parte do FPM para o FUNDEB", true)});
        // The two transfer types are written in the order financeira, duodecimo, with numbers 1
        // and 2 set by setNumero.
        TipoTransferencia financeira = new TipoTransferencia((short) 1, "Transferência financeira");
        financeira.setNumero(1);
        TipoTransferencia duodecimo = new TipoTransferencia((short) 2, "Duodécimo");
        duodecimo.setNumero(2);
        tabelas.put("TipoTransferencia", new Object[]{financeira, duodecimo});
    }

    /**
     * Writes the objects in argument order and returns the same File. With no objects, the file
     * holds just the stream header. Objects shared within one call are written once and referred
     * back to.
     */
    private static File grava(File arquivo, Object... objetos) throws IOException {
        ObjectOutputStream saida = new ObjectOutputStream(new FileOutputStream(arquivo));
        try {
            for (Object objeto : objetos) {
                saida.writeObject(objeto);
            }
        } finally {
            // The stream is closed in finally, so the file handle is released even when
            // writeObject throws. The exception still reaches the caller, and the partly written
            // file stays on disk.
            saida.close();
        }
        return arquivo;
    }

    private static void compacta(File zip, List<File> arquivos) throws IOException {
        Zipper zipper = new Zipper();
        // criarZip is given the zip and the file list. fecharZip runs next, before any file is
        // deleted, so the loose files are removed only after both calls return.
        zipper.criarZip(zip, arquivos);
        zipper.fecharZip();
        // If either Zipper call throws, this loop is never reached and the .dat files stay in the
        // folder.
        for (File arquivo : arquivos) {
            // The boolean returned by delete is not used, so this loop goes on to the next file
            // either way.
            arquivo.delete();
        }
    }
}
