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

    public static void main(String[] args) throws IOException {
        File pasta = new File(args.length > 0 ? args[0] : ".");
        pasta.mkdirs();
        gravaConfigDB(pasta);
        gravaUG(pasta);
        gravaBaseInicial(pasta);
    }

    private static void gravaConfigDB(File pasta) throws IOException {
        String driver = "org.apache.derby.jdbc.EmbeddedDriver";
        ConfigDB configDB = new ConfigDB(true, "usr_tce_sagres", "sagres",
                parametros("jdbc:derby:SagresDesktop;create=true", driver),
                parametros("jdbc:derby:{codigoUG}/Banco/{codigoUG};create=true", driver));
        grava(new File(pasta, "configDB.dat"), configDB);
    }

    private static Map<String, String> parametros(String url, String driver) {
        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("hibernate.connection.url", url);
        parametros.put("hibernate.connection.driver_class", driver);
        parametros.put("hibernate.connection.username", "usr_tce_sagres");
        parametros.put("hibernate.connection.password", "sagres");
        return parametros;
    }

    /** UGs ainda não liberadas e as UGs que cada uma administra. */
    private static void gravaUG(File pasta) throws IOException {
        TipoAdministracao direta = new TipoAdministracao((short) 1, "Administração Direta");
        TipoDescentralizacao centralizada = new TipoDescentralizacao((short) 1, "Centralizada");
        CodigoUGestora prefeitura = new CodigoUGestora(1, "123001", "Prefeitura Municipal de Exemplo",
                (short) 1, (short) 2020, direta, centralizada);
        CodigoUGestora camara = new CodigoUGestora(2, "123002", "Câmara Municipal de Exemplo",
                (short) 1, (short) 2020, direta, centralizada);
        List<File> arquivos = new ArrayList<File>();
        arquivos.add(grava(new File(pasta, "CodigoUGestora.dat"), prefeitura, camara));
        arquivos.add(grava(new File(pasta, "CodigoUGestoraAdm.dat"),
                new CodigoUGestoraAdm(1, "123001", "Prefeitura Municipal de Exemplo", (short) 1, prefeitura),
                new CodigoUGestoraAdm(2, "123003", "Fundo Municipal de Saúde de Exemplo", (short) 1, prefeitura),
                new CodigoUGestoraAdm(3, "123002", "Câmara Municipal de Exemplo", (short) 1, camara)));
        compacta(new File(pasta, "UG.zip"), arquivos);
    }

    /** Tabelas iniciais do banco de cada UG (um arquivo .dat por classe, lido por Login.importarTabelasIniciais). */
    private static void gravaBaseInicial(File pasta) throws IOException {
        Map<String, Object[]> tabelas = new java.util.LinkedHashMap<String, Object[]>();
        List<Object> exportacao = new ArrayList<Object>();
        for (String nome : CLASSES_EXPORTACAO) {
            exportacao.add(new ClasseExportacao(null, nome, "S"));
        }
        tabelas.put("ClasseImportacao", new Object[]{});
        tabelas.put("ClasseExportacao", exportacao.toArray());
        tabelas.put("CodigoBanco", new Object[]{new CodigoBanco(1, "000", "Caixa"), new CodigoBanco(2, "001", "Banco do Brasil")});
        tabelas.put("CodigoUF", new Object[]{new CodigoUF(1, "PE", "Pernambuco"), new CodigoUF(2, "PI", "Piauí")});
        tabelas.put("TipoContaBancaria", new Object[]{new TipoContaBancaria((short) 1, (short) 1, "Conta Movimento"),
            new TipoContaBancaria((short) 2, (short) 2, "Conta Aplicação")});
        tabelas.put("TipoCredor", new Object[]{new TipoCredor((short) 1, (short) 1, "Pessoa Física"),
            new TipoCredor((short) 2, (short) 2, "Pessoa Jurídica"), new TipoCredor((short) 3, (short) 3, "Outros")});
        String[] vazias = {"CodigoCategoriaEconomica", "CodigoDespesaExtra", "CodigoElementoDespesa", "CodigoFuncao",
            "CodigoModalidadeDespesa", "CodigoNaturezaDespesa", "CodigoReceitaExtra", "CodigoReceitaOrcamentaria",
            "CodigoSubelemento", "CodigoSubFuncao", "ControleTabela", "TipoAcao", "TipoAgentePolitico",
            "TipoAlteracaoOrcamentaria", "TipoAtoJuridico", "TipoConciliacao", "TipoDescentralizacao",
            "TipoDocumentoFiscal", "TipoEmpenho", "TipoEstadoCivil", "TipoFolhaPagamento", "TipoFonteRecurso", "TipoFonteRecursoOrcamentaria",
            "TipoModalidadeLicitacao", "TipoAdministracao", "TipoReceitaLancada", "TipoRegistroDespExtra",
            "TipoRetencao", "TipoRetencaoLancada", "TipoTecnico", "TipoTransferencia", "TipoNormaAtualizacao",
            "TipoDocumentoBancario", "PlanoConta", "TipoRegimePrevidenciario", "TipoContribuicao"};
        for (String nome : vazias) {
            if (!tabelas.containsKey(nome)) {
                tabelas.put(nome, new Object[]{});
            }
        }
        List<File> arquivos = new ArrayList<File>();
        for (Map.Entry<String, Object[]> tabela : tabelas.entrySet()) {
            arquivos.add(grava(new File(pasta, tabela.getKey() + ".dat"), tabela.getValue()));
        }
        compacta(new File(pasta, "baseInicial.zip"), arquivos);
    }

    private static File grava(File arquivo, Object... objetos) throws IOException {
        ObjectOutputStream saida = new ObjectOutputStream(new FileOutputStream(arquivo));
        try {
            for (Object objeto : objetos) {
                saida.writeObject(objeto);
            }
        } finally {
            saida.close();
        }
        return arquivo;
    }

    private static void compacta(File zip, List<File> arquivos) throws IOException {
        Zipper zipper = new Zipper();
        zipper.criarZip(zip, arquivos);
        zipper.fecharZip();
        for (File arquivo : arquivos) {
            arquivo.delete();
        }
    }
}
