/*
 * Imports the fixed-width text files of one management unit (unidadeGestora) for its reference
 * month into JPA entities, one file per ClasseImportacao, and persists them through a shared
 * EntityManager. processar walks the class list in ordemImportacao order. For each class,
 * importaTabela reads the file line by line and fills a new entity in four steps: annotated plain
 * fields, lookups in the caller's matriz, JPQL lookups built from key fields, and finally the
 * reference period. It then validates and persists the entity in gravar. While reading, it keeps a
 * running money total per file, using key lists so repeated records are summed once. Problems go
 * to listaInconsistencia; in pause mode a dialog can set abortar and stop the run.
 */
package br.gov.pi.tce.sagres.importacao;

import br.gov.pi.tce.sagres.entity.v2020.Acao;
import br.gov.pi.tce.sagres.entity.v2020.AgentePolitico;
import br.gov.pi.tce.sagres.entity.v2020.AtualizacaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.ClasseImportacao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoCategoriaEconomica;
import br.gov.pi.tce.sagres.entity.v2020.CodigoElementoDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoFuncao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoModalidadeDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoNaturezaDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoSubFuncao;
import br.gov.pi.tce.sagres.entity.v2020.DespesaExtra;
import br.gov.pi.tce.sagres.entity.v2020.Dotacao;
import br.gov.pi.tce.sagres.entity.v2020.Gestor;
import br.gov.pi.tce.sagres.entity.v2020.Orcamento;
import br.gov.pi.tce.sagres.entity.v2020.Ordenador;
import br.gov.pi.tce.sagres.entity.v2020.Programa;
import br.gov.pi.tce.sagres.entity.v2020.ReceitaExtra;
import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoFonteRecurso;
import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.SaldoMensal;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.exception.LinhaDuplicadaException;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.gui.operacional.FileScanner;
import br.gov.pi.tce.sagres.utilssagres.UtilsSagres;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.log4j.Logger;
import org.hibernate.exception.ConstraintViolationException;

/**
 * One instance serves one import run. The key lists and linhasLidasDespesas/linhasLidasReceitas
 * are never cleared, so a second processar call on the same instance would treat keys from the
 * first call as already summed.
 */
public class Importador
{

    private Logger log = Logger.getLogger(Importador.class);
    /**
     * Shared with the caller. It is flushed and cleared every thousand lines, so entities held
     * across lines, such as unidadeGestora or values from matriz, become detached after the first
     * clear.
     */
    private EntityManager entityManager;
    private File diretorioImportacao;
    /**
     * Progress messages written by the private log(String) method, separate from the log4j logger
     * above; the caller reads them through getListaLog.
     */
    private List<String> listaLog;
    /**
     * User-facing problem messages, one per failed field, lookup, validation or line;
     * getListaInconsistencia hands out this same list.
     */
    private List<String> listaInconsistencia;
    /**
     * When true, errors open a Prosseguir/Abortar dialog through deveProsseguir; when false,
     * errors are only recorded and processing continues.
     */
    private boolean importarComPausa;
    /**
     * Computed once in the constructor from the unit's reference month; replacing it with
     * setListaTabelas before processar changes which files are read.
     */
    private List<ClasseImportacao> listaTabelas;
    private UnidadeGestora unidadeGestora;
    /**
     * Running total for the current file, reset when the file is opened and written into
     * ClasseImportacao.valor as pt-BR currency at the end.
     */
    private BigDecimal valorTemp = BigDecimal.ZERO;
    /**
     * Amount of the last reversal line (type 2) of DespesaExtra/ReceitaExtra, recorded by
     * validarChaves and subtracted by atualizarValores after the fields are set; zeroed when the
     * line or its key repeats.
     */
    private BigDecimal valorDoEstorno = BigDecimal.ZERO;
    private Component component;
    /**
     * Once true, the line loop and the class loop stop, flush skips writing, and deveProsseguir
     * answers without showing a dialog.
     */
    private boolean abortar;
    /**
     * Set to true when the user picks Prosseguir, which suppresses further dialogs; processar
     * resets it to false at the start of each run.
     */
    private boolean ignorarErros = false;
    /**
     * Exact text of lines already seen in the current file; used only when verificarDuplicidade is
     * true and cleared for each file.
     */
    private List<String> linhasLidas;
    /**
     * Whole lines already summed for DespesaExtra and ReceitaExtra; unlike linhasLidas, these two
     * lists keep their entries across files.
     */
    private List<String> linhasLidasDespesas = new ArrayList();
    private List<String> linhasLidasReceitas = new ArrayList();
    /**
     * Composite keys built from fixed substrings of a line. An amount is added to valorTemp only
     * the first time its key appears, so a record repeated within the run is summed once.
     */
    private List<String> chavesDespesas = new ArrayList();
    private List<String> chavesReceitas = new ArrayList();
    private List<String> chavesReceitaOrcamentaria = new ArrayList();
    private List<String> chavesRetencao = new ArrayList();
    
   
    private List<String> chavesPrevisaoReceita = new ArrayList();
    
    
    private List<String> chavesValorPagamento = new ArrayList();
    private List<String> chavesPagamentoEstorno = new ArrayList();
    private List<String> chavesTransferenciaConcedida = new ArrayList();
    private List<String> chavesTransferenciaRecebida = new ArrayList();
    private List<String> chavesRetencaoResto = new ArrayList();
    /**
     * Collects RelacionamentoReceitaOrcamentaria entities whose receipt code does not begin with
     * "9", filled by carregaListaReceitaTCE before each is persisted.
     */
    private List<RelacionamentoReceitaOrcamentaria> listaReceitasTCE = new ArrayList();
    /**
     * The four field lists are rebuilt by carregaListaFields for each class and drive the per-line
     * mapping steps; a field lands in at most one of them.
     */
    private ArrayList<Field> camposSemMap;
    private ArrayList<Field> camposMapDireto;
    private ArrayList<Field> camposMapIndireto;
    private ArrayList<Field> camposChave;
    /**
     * Built once per importer and reused by validateEntity for every entity.
     */
    private ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
    /**
     * Per target entity class, a map from a converted file value to the preloaded entity. It is
     * used by setValorMapDireto, and the constructor replaces the default empty map with the
     * caller's.
     */
    private Map<Class, Map<Object, Object>> matriz = new HashMap();
    private ClasseImportacao classeImportacao;
    /**
     * Raw text of the line being processed. Every substring offset in this class is a zero-based,
     * end-exclusive index into it.
     */
    private String linhaAtualDoProcessamento;
    /**
     * Entity being built for the current line; error messages use it through
     * montaIdentificadorRegistro, so it is reset to null when a new file opens.
     */
    private Object objetoAtual;
    /**
     * Taken from the scanner before each line is mapped, so messages cite the file position; the
     * thousand-line flush also tests it.
     */
    private int numLinha;
    /**
     * Receives the constructor's ignorarDuplicidade argument as-is. When true, identical lines are
     * skipped and gravar asks the entity's count query before persisting.
     */
    private boolean verificarDuplicidade;
    /**
     * Static counter, shared by all instances, incremented each time an indirect mapping finds an
     * existing entity.
     */
    public static int cont = 0;

    /**
     * The class list is queried at once through getClassesImportacao, so the EntityManager must be
     * open and the unit's month and year values non-null before construction.
     */
    public Importador(boolean importarComPausa, EntityManager em, File dirImportacao, UnidadeGestora unidadeGestora, Component component, Map<Class, Map<Object, Object>> matriz, boolean ignorarDuplicidade)
    {
        this.entityManager = em;
        this.diretorioImportacao = dirImportacao;
        this.listaLog = new ArrayList();
        this.listaInconsistencia = new ArrayList();
        this.importarComPausa = importarComPausa;
        // getClassesImportacao reads its parameter, not the field, so it does not matter that
        // unidadeGestora is assigned only on the next line.
        this.listaTabelas = getClassesImportacao(unidadeGestora);
        this.unidadeGestora = unidadeGestora;
        this.component = component;
        this.matriz = matriz;
        this.verificarDuplicidade = ignorarDuplicidade;
        linhasLidas = new ArrayList<String>();


    }

    public void processar(JProgressBar jPBWait) throws Exception
    {
        try
        {
            // Resets per-run state so a run that follows an aborted one starts clean; the key
            // lists are not part of this reset.
            numLinha = 0;
            ignorarErros = false;
            setAbortar(false);
            for (ClasseImportacao c : getListaTabelas())
            {
                classeImportacao = c;
                
                log("#################################################");
                log("Iniciando processo com a classe " + classeImportacao.getNome());

                // The stored class name must be a simple class name in the v2020 entity package.
                // If it is not found, the catch below rolls back and returns without rethrowing.
                Class classe = Class.forName("br.gov.pi.tce.sagres.entity.v2020." + classeImportacao.getNome());
                
                System.out.println("\n inicio processo da classe " + classe.getSimpleName() + " " + new Date());
                
                if(!classeImportacao.getPeriodo().equals("anual/mensal") && !classeImportacao.getPeriodo().equals("mensal") 
                        && !classeImportacao.getPeriodo().equals("mensal/final anual") 
                        && !classeImportacao.getPeriodo().equals("final anual"))
                {
                    if(classeImportacao.getPeriodo().equals("anual"))
                    {
                        if((unidadeGestora.getMesReferencia() != unidadeGestora.getMesInicial() || unidadeGestora.getAnoReferencia() != unidadeGestora.getAnoInicial())
                                && unidadeGestora.getMesReferencia().shortValue() == 1)
                        {
                        }
                    }
                }
                
                
                // Must run before importaTabela, because the field lists it builds drive every
                // per-line mapping step for this class.
                carregaListaFields(classe);
                importaTabela(jPBWait);
                
                System.out.println("\n fim processo da classe " + classe.getSimpleName() + " " + new Date());
                log("#################################################");
                // Checked after each file, so an abort chosen while reading one file skips all
                // remaining classes.
                if (isAbortar())
                {
                    break;
                }
            }



        }
        catch (ClassNotFoundException ex)
        {
            // A missing entity class ends the run with a rollback but no exception; the caller
            // learns of it only through listaLog.
            log("Erro ao encontrar classe.");
            log.error(getClass().getName() + " - metodo processar", ex);
            // Rolling back requires the caller to have begun the EntityManager's transaction;
            // commit is likewise left to the caller.
            entityManager.getTransaction().rollback();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any other failure rolls back and is rethrown so the caller sees it.
            entityManager.getTransaction().rollback();
            throw ex;
        }
    }

    private void importaTabela(JProgressBar jPBWait) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
    {

        File file;
        String mesTmp = "";
        // Pads the month to two digits: month 3 gives "03", month 11 gives "11".
        if (unidadeGestora.getMesReferencia().intValue() > 9)
        {
            mesTmp = String.valueOf(unidadeGestora.getMesReferencia().intValue());
        }
        else
        {
            mesTmp = "0" + String.valueOf(unidadeGestora.getMesReferencia().intValue());
        }

        String caminhoDiretorio = diretorioImportacao + Principal.SEPARADOR_DIRETORIO;

        // Lower-cases every extension in the folder first, so a name built from getNomeArquivo
        // with a lower-case extension also finds files saved with an upper-case one.
        renomearExtensaoPraMinusculoDosArquivosDeImportacao(caminhoDiretorio);

       
        
        // The expected name is UG code, two-digit month, year and the class's file name: UG 123,
        // month 3 and year Y give "12303Y" followed by getNomeArquivo.
        file = new File(diretorioImportacao + Principal.SEPARADOR_DIRETORIO + unidadeGestora.getCodigoUG() + mesTmp + unidadeGestora.getAnoReferencia() + classeImportacao.getNomeArquivo());

        FileScanner arqTexto;
        Class classe;

        try
        {
            arqTexto = new FileScanner(file, "UTF-8");
            classe = Class.forName("br.gov.pi.tce.sagres.entity.v2020." + classeImportacao.getNome());


            // Per-file state is reset here only after the file opens; the key lists and the
            // DespesaExtra/ReceitaExtra line lists are left untouched.
            valorTemp = BigDecimal.ZERO;

            linhasLidas.clear();

            objetoAtual = null;
            log("Abrindo arquivo " + classeImportacao.getNomeArquivo());

        }
        catch (FileNotFoundException f)
        {

            // A missing file marks the class as Erro with zero records and R$ 0,00, then returns
            // so processar moves to the next class unless the user aborts.
            log("Arquivo " + unidadeGestora.getCodigoUG() + mesTmp + unidadeGestora.getAnoReferencia() + classeImportacao.getNomeArquivo() + " não encontrado.");
            listaInconsistencia.add("Arquivo " + unidadeGestora.getCodigoUG() + mesTmp + unidadeGestora.getAnoReferencia() + classeImportacao.getNomeArquivo() + " não encontrado.");
            log.error(getClass().getName() + " - metodo importaTabela", f);
            classeImportacao.setRegistrosLidos(0);
            classeImportacao.setSituacao("Erro");
            classeImportacao.setValor("R$ 0,00");
            if (importarComPausa && !ignorarErros)
            {
                setAbortar(!deveProsseguir("Arquivo " + classeImportacao.getNomeArquivo() + " não encontrado."));
            }
            return;
        }

        // Priming read; the loop below advances the line itself in every branch, because each
        // continue skips the read at the bottom.
        if (arqTexto.hasNext())
        {
            linhaAtualDoProcessamento = arqTexto.nextLine();
        }
        else
        {
            linhaAtualDoProcessamento = null;
        }

        while (linhaAtualDoProcessamento != null && !isAbortar())
        {
            // Blank or whitespace-only lines are skipped before the duplicate check and are never
            // stored in linhasLidas.
            if (linhaAtualDoProcessamento.trim().equals(""))
            {
                if (arqTexto.hasNext())
                {
                    linhaAtualDoProcessamento = arqTexto.nextLine();
                }
                else
                {
                    linhaAtualDoProcessamento = null;
                }
                continue;
            }
            if (verificarDuplicidade)
            {
                // An exact repeat of an earlier line in the same file is skipped without creating
                // an entity; comparison is on the untrimmed text.
                if (linhasLidas.contains(linhaAtualDoProcessamento))
                {
                    if (arqTexto.hasNext())
                    {
                        linhaAtualDoProcessamento = arqTexto.nextLine();
                    }
                    else
                    {
                        linhaAtualDoProcessamento = null;
                    }
                    continue;
                }
                linhasLidas.add(linhaAtualDoProcessamento);
            }


            numLinha = arqTexto.getLinhaAtual();
            // The entity class needs an accessible no-argument constructor; this instance is
            // replaced inside importaGestor and importaOrdenador.
            objetoAtual = classe.newInstance();

            try
            {


                // Gestor and Ordenador lines are parsed by fixed positions in dedicated methods
                // instead of annotations. Their continue also skips the thousand-line flush below.
                if (classe.equals(Gestor.class))
                {
                    importaGestor();
                    if (arqTexto.hasNext())
                    {
                        linhaAtualDoProcessamento = arqTexto.nextLine();
                    }
                    else
                    {
                        linhaAtualDoProcessamento = null;
                    }
                    continue;
                }

                if (classe.equals(Ordenador.class))
                {
                    importaOrdenador();
                    if (arqTexto.hasNext())
                    {
                        linhaAtualDoProcessamento = arqTexto.nextLine();
                    }
                    else
                    {
                        linhaAtualDoProcessamento = null;
                    }
                    continue;
                }

                // Order matters. Plain fields come first, because they also update valorTemp and
                // valorDoEstorno. The indirect step reads key substrings, setDadosBasicos then
                // sets the period, and atualizarValores reads a type relation filled by the
                // mapping steps.
                setaCamposSemMapeamento(classe);

                setaCamposComMapDireto(classe);

                setaCamposComMapIndireto(classe);

                setDadosBasicos(classe);

                atualizarValores();

                // Runs before gravar, so a receipt line that fails validation is still collected.
                carregaListaReceitaTCE(objetoAtual, classe);

                gravar(objetoAtual, classe);

                
                
            }
            catch (EntityExistsException ex)
            {
            	// Any failure in one line is recorded and the loop goes on to the next line; only
            	// a user abort stops the file.
            	ex.printStackTrace();
                lancaInconsistencia("MSG 2: Há um registro duplicado." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), ex, "MSG 2: Há um registro duplicado." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), " - metodo importaTabela");
               
            }
            catch (PersistenceException h)
            {
            	h.printStackTrace();

                // A persistence error caused by Hibernate's constraint violation is reported as a
                // duplicate record, any other as a data inconsistency.
                if (h.getCause() instanceof ConstraintViolationException)
                {
                    lancaInconsistencia("MSG 2: Há um registro duplicado." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), h, "MSG 2: Há um registro duplicado." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), " - metodo importaTabela");
                }
                else
                {
                    lancaInconsistencia("MSG 3: Há uma inconsistência nos dados do registro identificado a frente. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), h, "MSG 3: Há uma inconsistência nos dados do registro identificado a frente. \n" + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), " - metodo importaTabela");
                }
            }
            catch (Exception ex)
            {
            	ex.printStackTrace();
                System.out.println("");

                // Direct-mapping failures arrive here, because setaCamposComMapDireto rethrows;
                // the line is then not persisted.
                lancaInconsistencia("MSG 3: Há uma inconsistência nos dados do registro identificado a frente. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), ex, "MSG 3: Há uma inconsistência nos dados do registro identificado a frente. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), " - metodo importaTabela");
            }
            


            if (arqTexto.hasNext())
            {
                linhaAtualDoProcessamento = arqTexto.nextLine();
            }
            else
            {
                linhaAtualDoProcessamento = null;
            }

            // Only when numLinha is an exact multiple of 1000 at this point: the current batch is
            // flushed and the context cleared to bound memory.
            if (numLinha % 1000 == 0)
            {
                jPBWait.setString("Importando arquivo <<" + classeImportacao.getNomeArquivo() + ">> " + numLinha + " registros lidos.");
                jPBWait.repaint();
                flush(classeImportacao);
                flush();
            }
        }



        // A final flush writes the last partial batch. The class is marked OK even when single
        // lines failed; those failures are in listaInconsistencia only.
        flush(classeImportacao);
        classeImportacao.setRegistrosLidos(arqTexto.getLinhaAtual());
        classeImportacao.setSituacao("OK");
        numLinha = 0;
        // Formats the total in Brazilian currency, so 1234.5 becomes "R$ 1.234,50".
        classeImportacao.setValor(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(valorTemp));
        arqTexto.close();

    }

    /**
     * For ReceitaExtra or DespesaExtra lines whose type id is 2, subtracts the reversal amount
     * recorded for this line. For example, a total of 500 with a new reversal key of 80 ends at
     * 420, while a repeated reversal line leaves valorDoEstorno at zero and the total unchanged.
     */
    private void atualizarValores()
    {
        String classe = objetoAtual.getClass().getSimpleName();

        if (classe.equals("ReceitaExtra"))
        {
            ReceitaExtra receita = (ReceitaExtra) objetoAtual;
            if (receita.getTipoReceitaLancada().getIdTipoReceitaLancada().shortValue() == 2)
            {
                valorTemp = valorTemp.subtract(valorDoEstorno);
            }
        }
        if (classe.equals("DespesaExtra"))
        {
            DespesaExtra despesa = (DespesaExtra) objetoAtual;
            if (despesa.getTipoDespesaExtra().getIdAtualizacaoDespExtra().shortValue() == 2)
            {
                valorTemp = valorTemp.subtract(valorDoEstorno);
            }
        }

    }

    /**
     * Only RelacionamentoReceitaOrcamentaria entities are considered, and a code number beginning
     * with "9" is left out of the list.
     */
    private void carregaListaReceitaTCE(Object objeto, Class classe)
    {
        if (classe.getSimpleName().equals("RelacionamentoReceitaOrcamentaria"))
        {
            RelacionamentoReceitaOrcamentaria receitaTCE = (RelacionamentoReceitaOrcamentaria) objeto;
            if (!receitaTCE.getCodigoReceitaOrcamentaria().getNumero().startsWith("9"))
            {
                listaReceitasTCE.add(receitaTCE);
            }

        }
    }

    /**
     * Records the message, logs the exception under the given method suffix, and prompts only in
     * pause mode while errors are not being ignored and no abort is pending.
     */
    private void lancaInconsistencia(String mensagemInconsistencia, Exception ex, String mensagemProsseguir, String metodoErro)
    {
        listaInconsistencia.add(mensagemInconsistencia);
        log.error(getClass().getName() + metodoErro, ex);
        if (!ignorarErros && importarComPausa && !isAbortar())
        {
        	setAbortar(!deveProsseguir(mensagemProsseguir));
        }
    }

    /**
     * For each entry in the folder, lower-cases the text after the last dot and renames the entry.
     * A name without a dot is lower-cased entirely, since lastIndexOf returns -1: "ABC" becomes
     * "abc". If the path is not a directory, listFiles returns null and the resulting exception is
     * only printed.
     */
    public void renomearExtensaoPraMinusculoDosArquivosDeImportacao(String diretorio)
    {
        try
        {
            File f = new File(diretorio);
            File[] listFiles = f.listFiles();

            for (File file : listFiles)
            {
                String extensao = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                extensao = extensao.toLowerCase();

                String novoNomeArquivo = file.getName().substring(0, file.getName().lastIndexOf(".") + 1);
                file.renameTo(new File(diretorio + novoNomeArquivo + extensao));
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes pending inserts, then detaches everything so the context does not grow. Once abortar
     * is set, nothing more is written.
     */
    private void flush(ClasseImportacao classeImportacao)
    {
        try
        {
        	
            if (!isAbortar())
            {
              
            	entityManager.flush();
                
                entityManager.clear();
                
            }
        }
        catch (Exception ex)
        {	
        	
        	ex.printStackTrace();
            // Write errors, such as constraints checked only at flush time, are reported against
            // the whole batch, since the failing line is no longer known.
            if (!ignorarErros && importarComPausa && !isAbortar())
            {
            	setAbortar(!deveProsseguir("MSG 3: Não foi possível gravar " + classeImportacao.getNome() + ". Este erro pode ter sido provocado por erros ocorridos anteriormente."));
            }
            try
            {
                // Clearing discards the entities of the failed batch so the next flush does not
                // retry them.
                if (entityManager.getTransaction().isActive())
                {
                    entityManager.clear();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
        }
    }

    /**
     * getDeclaredFields ignores inherited fields, so mapping annotations must sit on the entity
     * class itself. The if/else chain gives AtributoSimples priority, then MapeamentoDireto,
     * MapeamentoIndireto and AtributoChave.
     */
    @SuppressWarnings("unchecked")
    private void carregaListaFields(Class classe)
    {
        camposSemMap = new ArrayList<Field>();
        camposMapDireto = new ArrayList<Field>();
        camposMapIndireto = new ArrayList<Field>();
        camposChave = new ArrayList<Field>();

        for (Field campo : classe.getDeclaredFields())
        {
            if (campo.isAnnotationPresent(AtributoSimples.class))
            {
                camposSemMap.add(campo);
            }
            else if (campo.isAnnotationPresent(MapeamentoDireto.class))
            {
                camposMapDireto.add(campo);
            }
            else if (campo.isAnnotationPresent(MapeamentoIndireto.class))
            {
                camposMapIndireto.add(campo);
            }
            else if (campo.isAnnotationPresent(AtributoChave.class))
            {
                camposChave.add(campo);
            }
        }
    }

    /**
     * Layout: CPF at offsets 6 to 16, date ddMMyyyy at 17 to 24, type at 25, UO code at 26 to 35.
     * Type "1" saves a new active Gestor starting on that date. Any other type sets dataFinal on
     * the newest open Gestor for the CPF; that change is written at the next flush because the
     * entity is managed.
     */
    private void importaGestor() throws LinhaDuplicadaException
    {
        objetoAtual = new Gestor();

        String cpf = linhaAtualDoProcessamento.substring(6, 17);

        AgentePolitico ag = null;
        try
        {
            // A missing agent is recorded and the Gestor continues with a null agent. More than
            // one agent with the same CPF throws NonUniqueResultException, which importaTabela
            // reports as MSG 3.
            ag = (AgentePolitico) entityManager.createQuery("From AgentePolitico where cpf = :cpf").setParameter("cpf", cpf).getSingleResult();
        }
        catch (NoResultException e)
        {
            listaInconsistencia.add("MSG 4: Não foi possível encontrar o campo Agente Politico." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
        }


        Date data = null;
        String valor = linhaAtualDoProcessamento.substring(17, 25);
        try
        {
            // Strict parsing rejects impossible dates such as day 31 of month 02, and the whole
            // line is then dropped without saving.
            SimpleDateFormat formato = new SimpleDateFormat("ddMMyyyy");
            formato.setLenient(false);
            data = formato.parse(valor);
        }
        catch (ParseException p)
        {
            listaInconsistencia.add("MSG 5: Erro ao converter valor de campo Data inicio/fim para o formato de data." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
            log.error(getClass().getName() + " - metodo converteValor", p);
            return;
        }

        String codigoUO = linhaAtualDoProcessamento.substring(26, 36);
        UnidadeOrcamentaria uo = null;
        try
        {
            uo = (UnidadeOrcamentaria) entityManager.createQuery("From UnidadeOrcamentaria where numeroUnidadeOrcamentaria = :codigoUO").setParameter("codigoUO", codigoUO).getSingleResult();
        }
        catch (NoResultException e)
        {
            listaInconsistencia.add("MSG 8: Não foi possível encontrar a Unidade Orcamentaria. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
        }

        ((Gestor) objetoAtual).setMesReferencia(unidadeGestora.getMesReferencia());
        ((Gestor) objetoAtual).setAnoReferencia(unidadeGestora.getAnoReferencia());
        ((Gestor) objetoAtual).setUnidadeGestora(unidadeGestora);
        ((Gestor) objetoAtual).setAgentePolitico(ag);
        ((Gestor) objetoAtual).setUnidadeOrcamentaria(uo);



        String tipo = linhaAtualDoProcessamento.substring(25, 26);
        if (tipo.equals("1"))
        {

            ((Gestor) objetoAtual).setStatusSituacao(true);
            ((Gestor) objetoAtual).setDataInicio(data);

            gravar(objetoAtual, Gestor.class);

        }
        else
        {

            entityManager.createQuery("From Gestor g ").getResultList();
            // Ordered by idGestor descending, so the most recently created open Gestor for the CPF
            // is the one closed; with none open, nothing changes.
            List<Gestor> list = entityManager.createQuery("From Gestor g where g.agentePolitico.cpf = :cpf and g.dataFinal is null order by g.idGestor desc").setParameter("cpf", cpf).getResultList();
            if (!list.isEmpty())
            {
                Gestor gestor = list.get(0);
                gestor.setDataFinal(data);
            }
        }

    }

    /**
     * Layout: CPF at 6 to 16, UO code at 17 to 26, date ddMMyyyy at 27 to 34, type at 35. Type "1"
     * saves a new active Ordenador. Any other type closes the one open Ordenador for that CPF and
     * UO.
     */
    private void importaOrdenador() throws LinhaDuplicadaException
    {
    	objetoAtual = new Ordenador();
    	
        String cpf = linhaAtualDoProcessamento.substring(6, 17);
        AgentePolitico ag = null;
        try
        {
            ag = (AgentePolitico) entityManager.createQuery("From AgentePolitico where cpf = :cpf").setParameter("cpf", cpf).getSingleResult();
        }
        catch (NoResultException e)
        {
            listaInconsistencia.add("MSG 7: Não foi possível encontrar o campo Agente Politico." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
        }
        
        String codigoUO = linhaAtualDoProcessamento.substring(17, 27);
        UnidadeOrcamentaria uo = null;
        try
        {
            uo = (UnidadeOrcamentaria) entityManager.createQuery("From UnidadeOrcamentaria where numeroUnidadeOrcamentaria = :codigoUO").setParameter("codigoUO", codigoUO).getSingleResult();
        }
        catch (NoResultException e)
        {
            listaInconsistencia.add("MSG 8: Não foi possível encontrar a Unidade Orcamentaria. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
        }
        
        Date data = null;
        String valor = linhaAtualDoProcessamento.substring(27, 35);
        try
        {
            SimpleDateFormat formato = new SimpleDateFormat("ddMMyyyy");
            formato.setLenient(false);
            data = formato.parse(valor);
        }
        catch (ParseException p)
        {
            listaInconsistencia.add("MSG 9: Erro ao converter o valor do campo Data de inicio/fim de vigência " +
            		                "do Ordenador  para o formato de data." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
            log.error(getClass().getName() + " - metodo converteValor", p);
            return;
        }
        
        ((Ordenador) objetoAtual).setMesReferencia(unidadeGestora.getMesReferencia());
        ((Ordenador) objetoAtual).setAnoReferencia(unidadeGestora.getAnoReferencia());
        ((Ordenador) objetoAtual).setUnidadeGestora(unidadeGestora);
        ((Ordenador) objetoAtual).setAgentePolitico(ag);
        ((Ordenador) objetoAtual).setUnidadeOrcamentaria(uo);
        
        String tipo = linhaAtualDoProcessamento.substring(35, 36);
        if (tipo.equals("1"))
        {

            ((Ordenador) objetoAtual).setStatusSituacao(true);
            ((Ordenador) objetoAtual).setDataInicio(data);

            gravar(objetoAtual, Ordenador.class);

        }else{
        	
        	try {
        		
        		// Replaces objetoAtual with the managed Ordenador, so the dataFinal set below is
        		// written at the next flush.
        		this.objetoAtual = entityManager.createQuery("From Ordenador o where o.agentePolitico.cpf = :cpf"
        							+ " and o.unidadeOrcamentaria.numeroUnidadeOrcamentaria = :numeroUO"  
        							+ " and o.dataFinal is null")
        							.setParameter("cpf", cpf)
        							.setParameter("numeroUO", uo.getNumeroUnidadeOrcamentaria()).getSingleResult();
        	
        	}catch(NoResultException nre){
                // After either failure objetoAtual is still the fresh Ordenador built above, so
                // the end date below lands on an object that is never persisted.
                listaInconsistencia.add("MSG 4: Não foi possível encontrar o Agente Politico. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
        	
        	}catch(NonUniqueResultException n) {
        		lancaInconsistencia("MSG 10: O Ordenador com o CPF = " + cpf + " e cuja a data final do período esteja em aberto, "
						+ "na linha " + numLinha + " tabela Ordenador já existe." , n , 
						"MSG 10: O Ordenador com o CPF = " + cpf + " e cuja a data final do período" 
						 + "\nesteja em aberto, na linha " + numLinha + " tabela Ordenador já existe.", "importaOrdenador");
        	}
            
          ((Ordenador) this.objetoAtual).setDataFinal(data);   	
        	
        }
    }

    /**
     * For each plain field, the annotation's positions are one-based and inclusive: inicio 7 and
     * fim 17 take offsets 6 to 16, eleven characters. The text is converted and set through the
     * setter. A short line reports MSG 11 for that field and moves on to the next field.
     */
    private void setaCamposSemMapeamento(Class classe)
    {
        AtributoSimples anotacaoCampo = null;
        for (Field campo : camposSemMap)
        {
            try
            {
                anotacaoCampo = campo.getAnnotation(AtributoSimples.class);

                String valorTexto = linhaAtualDoProcessamento.substring(anotacaoCampo.inicio() - 1, anotacaoCampo.fim());

                Object valor = converteValor(valorTexto, campo.getType(), campo.getName());

                set(objetoAtual, campo, valor, classe);


                try
                {

                    // Only @Somar fields whose converted value is a BigDecimal feed the total; a
                    // blank or badly formatted amount converts to null and adds nothing.
                    if (campo.getAnnotation(Somar.class) != null && valor instanceof BigDecimal)
                    {

                        
                        // DespesaExtra and ReceitaExtra go to calcularDiferenca.
                        // ReceitaOrcamentaria and PrevisaoReceita read their amount from fixed
                        // positions in calcularReceitas. The keyed classes go through their own
                        // key check. The two contribution classes sum only valorMultasJuros and
                        // valorRecolhidoPrincipal, and any other class sums every @Somar field.
                        if (!classe.getSimpleName().equals("DespesaExtra") && !classe.getSimpleName().equals("ReceitaExtra"))
                        {
                            if (classe.getSimpleName().equals("ReceitaOrcamentaria"))
                            {

                                calcularReceitas(classe, campo);

                            }
                            else if (classe.getSimpleName().equals("PrevisaoReceita"))
                            {

                                calcularReceitas(classe, campo);

                            }
                            else if (classe.getSimpleName().equals("Retencao"))
                            {

                                // The keyed helpers add the key on the first @Somar field, so on a
                                // class with several such fields only the first field's value of
                                // each line reaches the total.
                                validarChavesRetencao(chavesRetencao, linhaAtualDoProcessamento, valor);

                            }
                            else if (classe.getSimpleName().equals("ItemPagamento"))
                            {

                                validarItemPagamento(chavesValorPagamento, linhaAtualDoProcessamento, valor);

                            }
                            else if (classe.getSimpleName().equals("PagamentoEstorno"))
                            {

                                validarPagamentoEstorno(chavesPagamentoEstorno, linhaAtualDoProcessamento, valor);

                            }
                            else if (classe.getSimpleName().equals("TransferenciaConcedida"))
                            {

                                validarTransferenciaConcedida(chavesTransferenciaConcedida, linhaAtualDoProcessamento, valor);

                            }
                            else if (classe.getSimpleName().equals("TransferenciaRecebida"))
                            {
                                validarTransferenciaRecebida(chavesTransferenciaRecebida, linhaAtualDoProcessamento, valor);

                            }
                            else if (classe.getSimpleName().equals("RetencaoResto"))
                            {

                                validarRetencaoResto(chavesRetencaoResto, linhaAtualDoProcessamento, valor);

                            }
                            else if (classe.getSimpleName().equals("ContribuicaoPrevidenciariaPatronal") && (campo.getName().equals("valorMultasJuros") || campo.getName().equals("valorRecolhidoPrincipal")))
                            {
                                valorTemp = valorTemp.add((BigDecimal) valor);
                            }
                            else if (classe.getSimpleName().equals("ContribuicaoPrevidenciariaSegurado") && (campo.getName().equals("valorMultasJuros") || campo.getName().equals("valorRecolhidoPrincipal")))
                            {
                                valorTemp = valorTemp.add((BigDecimal) valor);
                            }
                            else if (!classe.getSimpleName().equals("ContribuicaoPrevidenciariaPatronal") && !classe.getSimpleName().equals("ContribuicaoPrevidenciariaSegurado"))
                            {
                                valorTemp = valorTemp.add((BigDecimal) valor);
                            }

                        }
                        else
                        {

                            calcularDiferenca(classe, valor);


                        }
                    }
                }
                catch (Exception e)
                {
                    // Summing errors, such as a line too short for a key substring, are recorded
                    // without a dialog, and the field value set above is kept.
                    listaInconsistencia.add("MSG 13: Erro ao somar o valor do campo " + anotacaoCampo.nomeCampo() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
                }


            }
            catch (IndexOutOfBoundsException ex)
            {
                listaInconsistencia.add("MSG 11: Erro ao acessar o campo " + anotacaoCampo.nomeCampo() + " nas posições (" + (anotacaoCampo.inicio() - 1) + "," + anotacaoCampo.fim() + ")." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
                log.error(getClass().getName() + " - metodo setaCamposSemMapeamento.Erro ao acessar o campo " + anotacaoCampo.nomeCampo() + " nas posições (" + (anotacaoCampo.inicio() - 1) + "," + anotacaoCampo.fim() + ") ." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento), ex);
                if (!ignorarErros && importarComPausa && !isAbortar())
                {
                	setAbortar(!deveProsseguir("MSG 12: Erro ao acessar o campo " + anotacaoCampo.nomeCampo() + " nas posições (" + (anotacaoCampo.inicio() - 1) + "," + anotacaoCampo.fim() + ") " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento)));
                }
            }
            catch (Exception ex)
            {
                log("MSG 13: Erro ao tentar inserir o campo " + anotacaoCampo.nomeCampo() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
                log.error(getClass().getName() + " - metodo setaCamposSemMapeamento", ex);
                if (!ignorarErros && importarComPausa && !isAbortar())
                {
                	setAbortar(!deveProsseguir("MSG 13: Erro ao tentar inserir o campo " + anotacaoCampo.nomeCampo() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento)));
                }
            }

        }
    }

    /**
     * ReceitaOrcamentaria key: account 6 to 16, type 17, then 34 to 39 and 40 to 45; amount at 18
     * to 33. Type "1" with an account starting 1, 2, 7 or 8 adds; type "2" or an account starting
     * 9 subtracts; anything else is ignored. For example, type "1", account starting "1" and
     * amount "1.000,00" add 1000.00.
     */
    private void calcularReceitas(Class classe, Field campo)
    {

        String chave = "";
        if (classe.getSimpleName().equals("ReceitaOrcamentaria"))
        {

            String primeiroDigitoContaReceitaUJ = linhaAtualDoProcessamento.substring(6, 7);
            
            String tipoRegistro = linhaAtualDoProcessamento.substring(17, 18);

            chave = chave + linhaAtualDoProcessamento.substring(6, 17);

            chave = chave + tipoRegistro;

            chave = chave + linhaAtualDoProcessamento.substring(34, 40);

            chave = chave + linhaAtualDoProcessamento.substring(40, 46);

            String valorReceita = linhaAtualDoProcessamento.substring(18, 34);

            // A key already seen is skipped whatever its amount, so the same record appearing in
            // two lines is counted once.
            if (!chavesReceitaOrcamentaria.contains(chave))
            {

                chavesReceitaOrcamentaria.add(chave);

                if (tipoRegistro.equals("1") && (primeiroDigitoContaReceitaUJ.equals("1") || primeiroDigitoContaReceitaUJ.equals("2") || primeiroDigitoContaReceitaUJ.equals("7") || primeiroDigitoContaReceitaUJ.equals("8")))
                {
                    Object valor = converteValor(valorReceita, campo.getType(), campo.getName());
                    valorTemp = valorTemp.add((BigDecimal) valor);
                }
                else if (tipoRegistro.equals("2") || primeiroDigitoContaReceitaUJ.equals("9"))
                {

                    Object valor = converteValor(valorReceita, campo.getType(), campo.getName());
                    valorTemp = valorTemp.subtract((BigDecimal) valor);
                }

            }


        }
        else if (classe.getSimpleName().equals("PrevisaoReceita"))
        {

            // PrevisaoReceita key: 6 to 9, code 10 to 20, 37 to 42; amount at 21 to 36. A code
            // starting 9 subtracts; 1, 2, 7 or 8 adds; other first digits are ignored.
            chave = "";
            chave = chave + linhaAtualDoProcessamento.substring(6, 10);
            chave = chave + linhaAtualDoProcessamento.substring(10, 21);
            chave = chave + linhaAtualDoProcessamento.substring(37, 43);

            String valorReceita = linhaAtualDoProcessamento.substring(21, 37);
            String idCodPrevReceita = linhaAtualDoProcessamento.substring(10, 11);

            if (!chavesPrevisaoReceita.contains(chave))
            {

                chavesPrevisaoReceita.add(chave);

                if (idCodPrevReceita.equals("9"))
                {

                    Object valor = converteValor(valorReceita, campo.getType(), campo.getName());
                    valorTemp = valorTemp.subtract((BigDecimal) valor);

                }
                else if (idCodPrevReceita.equals("1") || idCodPrevReceita.equals("2") || idCodPrevReceita.equals("7") || idCodPrevReceita.equals("8"))
                {
                    Object valor = converteValor(valorReceita, campo.getType(), campo.getName());
                    valorTemp = valorTemp.add((BigDecimal) valor);
                }

            }

        }

    }

    /**
     * Deduplicates by whole line before the key check. A repeated line zeroes valorDoEstorno so
     * atualizarValores subtracts nothing for it.
     */
    private void calcularDiferenca(Class classe, Object valor)
    {

        if (classe.getSimpleName().equals("DespesaExtra"))
        {
            if (!linhasLidasDespesas.contains(linhaAtualDoProcessamento))
            {
                linhasLidasDespesas.add(linhaAtualDoProcessamento);
                validarChaves(chavesDespesas, linhaAtualDoProcessamento, valor);
            }
            else
            {
                valorDoEstorno = BigDecimal.ZERO;
            }
        }
        if (classe.getSimpleName().equals("ReceitaExtra"))
        {
            if (!linhasLidasReceitas.contains(linhaAtualDoProcessamento))
            {
                linhasLidasReceitas.add(linhaAtualDoProcessamento);
                validarChaves(chavesReceitas, linhaAtualDoProcessamento, valor);
            }
            else
            {
                valorDoEstorno = BigDecimal.ZERO;
            }
        }

    }

    /**
     * Key from offsets 6 to 25, type 26, 43 to 48 and 49 to 56. For a new key, type "2" only
     * records the amount as valorDoEstorno for atualizarValores, while any other type adds it at
     * once: type "1" with 200 adds 200, and type "2" with 50 later subtracts 50.
     */
    private void validarChaves(List<String> chaves, String linha, Object valor)
    {
        String chave = "";
        chave = chave + linha.substring(6, 26);
        chave = chave + linha.substring(26, 27);
        chave = chave + linha.substring(43, 49);
        chave = chave + linha.substring(49, 57);


        if (!chaves.contains(chave))
        {

            chaves.add(chave);
            String tipo = linhaAtualDoProcessamento.substring(26, 27);

            if (tipo.equals("2"))
            {
                valorDoEstorno = (BigDecimal) valor;
            }
            else
            {
                valorTemp = valorTemp.add((BigDecimal) valor);
            }


        }
        else
        {
            valorDoEstorno = BigDecimal.ZERO;
        }

    }

    /**
     * Key: 6 to 9, 10 to 19, 20 to 26, 27 to 33, 50 to 51 and type 52. For a new key, type "2"
     * subtracts immediately and any other type adds, so a retention of 30 followed by its reversal
     * of 30 nets zero.
     */
    private void validarChavesRetencao(List<String> chaves, String linha, Object valor)
    {
        String chave = "";
        chave = chave + linha.substring(6, 10);
        chave = chave + linha.substring(10, 20);
        chave = chave + linha.substring(20, 27);
        chave = chave + linha.substring(27, 34);
        chave = chave + linha.substring(50, 52);
        chave = chave + linha.substring(52, 53);


        if (!chaves.contains(chave))
        {

            chaves.add(chave);
            String tipo = linhaAtualDoProcessamento.substring(52, 53);

            if (tipo.equals("2"))
            {
                valorTemp = valorTemp.subtract((BigDecimal) valor);
            }
            else
            {
                valorTemp = valorTemp.add((BigDecimal) valor);
            }


        }


    }

    /**
     * Key: 6 to 33 plus 107 to 113, so a line shorter than 114 characters throws here and is
     * reported as a summing error in setaCamposSemMapeamento.
     */
    private void validarItemPagamento(List<String> chaves, String linha, Object valor)
    {
        String chave = "";
        chave = chave + linha.substring(6, 10);
        chave = chave + linha.substring(10, 20);
        chave = chave + linha.substring(20, 27);
        chave = chave + linha.substring(27, 34);
        chave = chave + linha.substring(107, 114);



        if (!chaves.contains(chave))
        {

            chaves.add(chave);

            valorTemp = valorTemp.add((BigDecimal) valor);

        }


    }

    /**
     * Key: offsets 6 to 33 only; a new key always adds, since no type is read here.
     */
    private void validarPagamentoEstorno(List<String> chaves, String linha, Object valor)
    {
        String chave = "";
        chave = chave + linha.substring(6, 10);
        chave = chave + linha.substring(10, 20);
        chave = chave + linha.substring(20, 27);
        chave = chave + linha.substring(27, 34);

        if (!chaves.contains(chave))
        {

            chaves.add(chave);
            valorTemp = valorTemp.add((BigDecimal) valor);

        }


    }

    /**
     * Key: 6 to 11, 12 to 17, type 18 and 35 to 40; granted transfers keep their own key list,
     * separate from received ones.
     */
    private void validarTransferenciaConcedida(List<String> chaves, String linha, Object valor)
    {
        String chave = "";
        chave = chave + linha.substring(6, 12);
        chave = chave + linha.substring(12, 18);
        chave = chave + linha.substring(18, 19);
        chave = chave + linha.substring(35, 41);

        if (!chaves.contains(chave))
        {

            chaves.add(chave);
            valorTemp = valorTemp.add((BigDecimal) valor);

        }


    }

    /**
     * Same positions as granted transfers but a separate list, so equal keys in the two files are
     * each counted.
     */
    private void validarTransferenciaRecebida(List<String> chaves, String linha, Object valor)
    {
        String chave = "";
        chave = chave + linha.substring(6, 12);
        chave = chave + linha.substring(12, 18);
        chave = chave + linha.substring(18, 19);
        chave = chave + linha.substring(35, 41);

        if (!chaves.contains(chave))
        {

            chaves.add(chave);
            valorTemp = valorTemp.add((BigDecimal) valor);

        }


    }

    /**
     * Key: 6 to 9, 10 to 19, 20 to 29, 30 to 36 and 55; a new key always adds.
     */
    private void validarRetencaoResto(List<String> chaves, String linha, Object valor)
    {
        String chave = "";
        chave = chave + linha.substring(6, 10);
        chave = chave + linha.substring(10, 20);
        chave = chave + linha.substring(20, 30);
        chave = chave + linha.substring(30, 37);
        chave = chave + linha.substring(55, 56);

        if (!chaves.contains(chave))
        {

            chaves.add(chave);
            valorTemp = valorTemp.add((BigDecimal) valor);

        }


    }

    /**
     * Unlike plain fields, any failure here rethrows, so importaTabela records MSG 3 for the line
     * and gravar is skipped.
     */
    private void setaCamposComMapDireto(Class classe) throws ParseException, Exception
    {
        for (Field campo : camposMapDireto)
        {
            try
            {
                MapeamentoDireto anotacaoCampo = campo.getAnnotation(MapeamentoDireto.class);
                String valorTexto = linhaAtualDoProcessamento.substring(anotacaoCampo.inicio() - 1, anotacaoCampo.fim());
                Class targetEntity = anotacaoCampo.classeAlvo();

                setValorMapDireto(targetEntity, anotacaoCampo, valorTexto, campo, classe);
            }
            catch (Exception ex)
            {
                log("Erro ao tentar inserir o campo " + campo.getName() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
                log.error(getClass().getName() + " - metodo setaCamposComMapDireto", ex);
                if (!ignorarErros && importarComPausa && !isAbortar())
                {
                	setAbortar(!deveProsseguir("Erro ao tentar inserir o campo " + campo.getName() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento)));
                }
                throw new Exception("Erro ao setar valor no objeto " + classe.getName() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
            }

        }
    }

    /**
     * The text is converted to the annotation's parameter type so it matches the map's key type;
     * for example, "007" converted as Integer looks up 7. A class missing from matriz throws. A
     * value not found leaves the field unset and is reported only when geraIncosistencia is on.
     */
    private void setValorMapDireto(Class targetEntity, MapeamentoDireto anotacaoCampo, String valorTexto, Field campo, Class classe) throws Exception
    {
        Object valor = null;
        Map<Object, Object> resultado = matriz.get(targetEntity);
        if (resultado == null)
        {
            throw new IllegalArgumentException("Não foi possível encontrar a lista das tabelas de " + targetEntity.getSimpleName());
        }
        Object valorProcurado = converteValor(valorTexto, anotacaoCampo.typeParametroMapeamento(), campo.getName());
        valor = resultado.get(valorProcurado);
        if (valor != null)
        {
            set(objetoAtual, campo, valor, classe);
        }
        else
        {
            if (anotacaoCampo.geraIncosistencia())
            {
                listaInconsistencia.add("MSG 14: Não foi possível encontrar o campo " + campo.getName() + " cujo valor é [" + valorTexto + "]." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
            }
        }
    }

    /**
     * Each indirect field's type is the entity to fetch, and the key fields aimed at that type
     * give the where clause. Exceptions are reported, and in pause mode may prompt, but are not
     * rethrown, so the line still reaches gravar.
     */
    private void setaCamposComMapIndireto(Class classe)
    {


        for (Field campo : camposMapIndireto)
        {
            MapeamentoIndireto anotacao = campo.getAnnotation(MapeamentoIndireto.class);
            try
            {

                Class targetEntity = campo.getType();
                List<String> listaCamposValores = geraListaCamposChave(targetEntity);
                Object valor = getEntity(targetEntity, listaCamposValores);

                if (valor != null)
                {
                    cont++;
                    set(objetoAtual, campo, valor, classe);
                }
                else if (campo.getType().equals(Dotacao.class) && classe.equals(AtualizacaoOrcamentaria.class))
                {
                    valor = criarDotacao(linhaAtualDoProcessamento);
                    if (valor != null)
                    {
                        set(objetoAtual, campo, valor, classe);
                    }
                }

                if (valor == null)
                {
                    if (anotacao.geraIncosistencia())
                    {
                        listaInconsistencia.add("Não foi possível encontrar o campo " + campo.getName() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
                    }
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                if (!ignorarErros)
                {
                    log("Erro ao inserir valor de campo com mapeamento indireto da classe " + classe.getSimpleName() + "." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
                    log.error(getClass().getName() + " - metodo setaCamposComMapIndireto", ex);

                    if (!ignorarErros && importarComPausa && !isAbortar())
                    {
                    	setAbortar(!deveProsseguir("Erro ao inserir valor." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento)));
                    }
                }
            }
        }
    }

    /**
     * Derives the setter from the field name, so a field valorPago calls setValorPago with the
     * field's exact type. Every reflective failure becomes a plain Exception naming the class.
     */
    private void set(Object objeto, Field campo, Object valor, Class classe) throws Exception
    {

        String nomeDoMetodo = "set" + campo.getName().substring(0, 1).toUpperCase() + campo.getName().substring(1);

        try
        {
            classe.getMethod(nomeDoMetodo, campo.getType()).invoke(objeto, valor);
        }
        catch (IllegalAccessException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName());
        }
        catch (IllegalArgumentException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName());
        }
        catch (InvocationTargetException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName());
        }
        catch (NoSuchMethodException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName());
        }
        catch (SecurityException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName());
        }
    }

    /**
     * The text is trimmed, and a blank value becomes null for any type. Conversion errors record a
     * message and return null, so the field is set to null. The types handled are String, Integer,
     * Long, BigDecimal, Date, Short and Boolean; any other type records MSG 16 and throws.
     */
    private Object converteValor(String valor, Class classeCampo, String nomeCampo)
    {
        valor = valor.trim();
        if (valor.equalsIgnoreCase(""))
        {
            return null;
        }
        if (classeCampo.equals(String.class))
        {
            return valor;
        }
        if (classeCampo.equals(Integer.class))
        {
            try
            {
                return new Integer(Integer.parseInt(valor));
            }
            catch (NumberFormatException p)
            {
                listaInconsistencia.add("MSG 15: Erro ao converter valor de campo " + nomeCampo + " para o formato numerico. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
                log.error(getClass().getName() + " - metodo converteValor", p);
                return null;
            }
        }
        if (classeCampo.equals(Long.class))
        {
            try
            {
                return new Long(Long.parseLong(valor));
            }
            catch (NumberFormatException p)
            {
                listaInconsistencia.add("MSG 15: Erro ao converter valor de campo " + nomeCampo + " para o formato numerico. " + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
                log.error(getClass().getName() + " - metodo converteValor", p);
                return null;
            }
        }
        if (classeCampo.equals(BigDecimal.class))
        {
        	// Every money field except valorAtualizado and ValorUtilizado must contain a comma, so
        	// "1234" is rejected while "1234,00" passes.
        	if(!nomeCampo.equalsIgnoreCase("valorAtualizado") && !nomeCampo.equalsIgnoreCase("ValorUtilizado")) {
            	 
             	 Pattern padrao = Pattern.compile(".*,.*");
             	 Matcher virgula = padrao.matcher(valor);
             
             if (!virgula.matches())
              {
                listaInconsistencia.add("MSG 15: Erro ao converter valor de campo " + nomeCampo + " para o formato valor (a vírgula como separador de decimal é obrigatória)." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento));
                log.error(getClass().getName() + " - metodo converteValor");
                return null;
              }
            }
           
            
            // pt-BR parsing treats the dot as grouping and the comma as decimal, so "1.234,56"
            // gives 1234.56. DecimalFormat stops at the first character it cannot use, so trailing
            // text is ignored.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("pt", "BR"));
            df.setMinimumFractionDigits(2);

            Number number = null;
            try
            {
               
                number = df.parse(valor);
            }
            catch (ParseException p)
            {
                listaInconsistencia.add("MSG 15: Erro ao converter valor de campo " + nomeCampo + " para o formato numerico." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
                log.error(getClass().getName() + " - metodo converteValor", p);
                return null;
            }
            // Goes through double, then rounds to two places half-down, so the result always has
            // scale 2.
            return new BigDecimal(number.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        }

        if (classeCampo.equals(Date.class))
        {
            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
            try
            {
                formatter.setLenient(false);
                // Non-lenient ddMMyyyy, as in the Gestor and Ordenador parsers.
                return formatter.parse(valor);
            }
            catch (ParseException p)
            {
                listaInconsistencia.add("MSG 16: Erro ao converter valor de campo " + nomeCampo + " para o formato de data." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
                log.error(getClass().getName() + " - metodo converteValor", p);
                return null;
            }
        }

        if (classeCampo.equals(Short.class))
        {
            try
            {
                return new Short(Short.parseShort(valor));
            }
            catch (NumberFormatException n)
            {
                listaInconsistencia.add("MSG 15: Erro ao converter valor de campo " + nomeCampo + " para o formato numérico." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
                log.error(getClass().getName() + " - metodo converteValor", n);
                return null;
            }
        }
        if (classeCampo.equals(Boolean.class))
        {

            // Text other than S, 1, N or 0 falls through to the final branch and throws like an
            // unknown type.
            if (valor.equals("S") || valor.equals("1"))
            {

                return Boolean.TRUE;
            }
            else if (valor.equals("N") || valor.equals("0"))
            {
                return Boolean.FALSE;
            }

        }

        listaInconsistencia.add("MSG 16: Erro causado por tipo de dado desconhecido pela aplicação. Tipo encontrado: " + classeCampo.getSimpleName() + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
        throw new IllegalArgumentException("O Tipo de dado do campo " + nomeCampo + " não foi tratado.");

    }

    /**
     * Joins the conditions as "where a = 1 and b = 'x' ". Ordenador matches are limited to active
     * ones. Both no match and more than one match return null, so an ambiguous key is treated as
     * not found.
     */
    private Object getEntity(Class targetEntity, List<String> listaCamposValores)
    {
        try
        {

            StringBuilder consulta = new StringBuilder("");

            for (String s : listaCamposValores)
            {
                consulta.append(consulta.toString().equals("") ? "where " : "and ");
                consulta.append(s);
            }
            if (targetEntity.equals(Ordenador.class)) {
            	consulta.append(" and statusSituacao = " + true + " ");
            }
           
            Query query = null;
            query = entityManager.createQuery("From " + targetEntity.getSimpleName() + " " + consulta.toString());
            if (query == null)
            {
                return null;
            }
            else
            {
                return query.getSingleResult();
            }

        }
        catch (NoResultException ex)
        {
            return null;
        }
        catch (NonUniqueResultException ex)
        {
            return null;
        }

    }

    /**
     * Month 1, or the unit's first month and year, loads annual plus monthly classes. Months 2 to
     * 12 load monthly classes only, and any other month value loads the year-end classes. Only
     * classes flagged 'S' are taken, in ordemImportacao order; the two relationship classes named
     * below are always dropped.
     */
    private List<ClasseImportacao> getClassesImportacao(UnidadeGestora unidadeGestora)
    {
        List<ClasseImportacao> lista;

        int mesReferencia = unidadeGestora.getMesReferencia().shortValue();
        int mesInicial = unidadeGestora.getMesInicial().shortValue();
        int anoReferencia = unidadeGestora.getAnoReferencia().shortValue();
        int anoInicial = unidadeGestora.getAnoInicial().shortValue();
        boolean prefeitura = UtilsSagres.isPrefeitura(unidadeGestora);

        if (mesReferencia == 1 || ((mesReferencia == mesInicial) && (anoReferencia == anoInicial)))
        {
            lista = entityManager.createQuery("FROM ClasseImportacao WHERE indicadorImportacao = 'S' AND (periodo = 'anual/mensal' OR periodo = 'mensal' OR periodo = 'anual' OR periodo = 'mensal/final anual') order by ordemImportacao asc").getResultList();
        }
        else if (mesReferencia >= 2 && mesReferencia <= 12)
        {
            lista = entityManager.createQuery("FROM ClasseImportacao WHERE indicadorImportacao = 'S' AND (periodo = 'anual/mensal' OR periodo = 'mensal' OR periodo = 'mensal/final anual') order by ordemImportacao asc").getResultList();
        }
        else
        {

            if (!prefeitura)
            {
                lista = entityManager.createQuery("FROM ClasseImportacao WHERE indicadorImportacao = 'S' AND (periodo = 'final anual' OR periodo = 'mensal/final anual') order by ordemImportacao asc").getResultList();
            }
            else
            {
                lista = entityManager.createQuery("FROM ClasseImportacao WHERE indicadorImportacao = 'S' AND (periodo = 'final anual' OR periodo = 'mensal/final anual') order by ordemImportacao asc").getResultList();
            }

        }
        List<ClasseImportacao> novaLista = new ArrayList<ClasseImportacao>();
        for (ClasseImportacao c : lista)
        {

            if (!c.getNome().equals("RelacionamentoReceitaExtra") && !c.getNome().equals("RelacionamentoDespesaExtra"))
            {
                novaLista.add(c);
            }

        }
        return novaLista;
    }

    /**
     * Formats a key value as a JPQL literal. String values are quoted, with single quotes doubled.
     * Number types go through BigDecimal, so " 007 " becomes 7. Other types lose a single leading
     * zero before trimming: "05" gives "5" and "005" gives "05". A blank numeric value throws
     * NumberFormatException.
     */
    private String getColuna(Class classe, String coluna)
    {
        if (classe.equals(String.class))
        {
            // aspas simples dobradas para não encerrar o literal da consulta
            coluna = "'" + coluna.replace("'", "''") + "'";
        }
        else if (Number.class.isAssignableFrom(classe))
        {
            coluna = new BigDecimal(coluna.trim()).toPlainString();
        }
        else if (coluna.substring(0, 1).equals("0") && coluna.length() > 1)
        {
            coluna = coluna.substring(1);
        }
        else
        {
            coluna = coluna.trim();
        }
        return coluna;
    }

    /**
     * Parsing as int strips leading zeros, so "0012" becomes "12"; non-numeric text throws
     * NumberFormatException.
     */
    private String getColunaNumeroFonteRecurso(String coluna)
    {
        int colunaInteiro = Integer.valueOf(coluna.trim());
        return String.valueOf(colunaInteiro);
    }

    /**
     * Only key fields whose classeAlvo is the requested class contribute, each as "mapeamento =
     * value ". A line too short for a key records a message and leaves that condition out, which
     * widens the query.
     */
    private List<String> geraListaCamposChave(Class classeAlvo)
    {
        List<String> listaCondicoes = new ArrayList<String>();

        for (Field field : camposChave)
        {
            AtributoChave atributoChave = null;
            try
            {
                atributoChave = field.getAnnotation(AtributoChave.class);
                if (atributoChave.classeAlvo().equals(classeAlvo))
                {
                    String valor = "";
                    // SaldoMensal year and month come from the static Principal.unidadeGestora,
                    // not from the line or this importer's unit.
                    if (classeAlvo.equals(SaldoMensal.class) && (field.getName().equals("anoSaldoMensal") || field.getName().equals("mesSaldoMensal")))
                    {
                        if (field.getName().equals("anoSaldoMensal"))
                        {
                            valor = String.valueOf(Principal.unidadeGestora.getAnoReferencia());
                        }
                        else
                        {
                            valor = String.valueOf(Principal.unidadeGestora.getMesReferencia());
                        }
                    }
                    else
                    {
                        valor = linhaAtualDoProcessamento.substring(atributoChave.inicio() - 1, atributoChave.fim());
                    }

                    String chave = atributoChave.mapeamento();
                    if (!field.getName().equals("numeroFonteRecurso"))
                    {
                        valor = getColuna(field.getType(), valor);
                    }
                    else
                    {
                        valor = getColunaNumeroFonteRecurso(valor);
                    }
                    listaCondicoes.add(chave + " = " + valor + " ");
                }
            }
            catch (IndexOutOfBoundsException i)
            {
                listaInconsistencia.add("Erro ao acessar os caracteres nas posições (" + (atributoChave.inicio() - 1) + "," + atributoChave.fim() + ")." + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
                log.error(getClass().getName() + " - metodo geraListaCamposChave", i);
            }
        }
        return listaCondicoes;
    }

    /**
     * Validation messages are recorded and the entity is not persisted. With verificarDuplicidade
     * on, the entity's getNamedQuery must return a count query; a count above zero skips the
     * persist silently. Any failure to build or run that query counts as zero, so the entity is
     * persisted.
     */
    private void gravar(Object objeto, Class classe)
    {
        List<String> erros = validateEntity(objeto);
        if (erros != null)
        {
            for (String s : erros)
            {
                listaInconsistencia.add("Inconsistência no arquivo " + objeto.getClass().getSimpleName() + " " + s + " na linha " + numLinha);
            }

        }
        else
        {

            if (verificarDuplicidade)
            {
                Query query = null;
                try
                {
                    Method getNamedQuery = classe.getMethod("getNamedQuery", Object.class, EntityManager.class);
                    query = (Query) getNamedQuery.invoke(objeto, objeto, entityManager);
                }
                catch (IllegalAccessException ex)
                {
                	ex.printStackTrace();
                }
                catch (IllegalArgumentException ex)
                {
                	ex.printStackTrace();
                }
                catch (InvocationTargetException ex)
                {
                	ex.printStackTrace();
                }
                catch (NoSuchMethodException ex)
                {
                	ex.printStackTrace();
                }
                catch (SecurityException ex)
                {
                	ex.printStackTrace();
                }

                Long count = new Long(0);
                try
                {
                    if (query != null)
                    {
                        count = (Long) query.getSingleResult();
                    }
                }
                catch (Exception ex)
                {
                	ex.printStackTrace();
                    count = new Long(0);
                }
                if (count.intValue() > 0)
                {
                    return;
                }
            }

            // EntityExistsException or constraint errors raised here propagate to importaTabela,
            // which reports them as duplicates.
            entityManager.persist(objeto);
        }
    }

    public List<String> getListaLog()
    {
        return listaLog;
    }

    public void setListaLog(List<String> listaLog)
    {
        this.listaLog = listaLog;
    }

    public List<String> getListaInconsistencia()
    {
        // Returns the live list, so the caller sees messages added after this call.
        return listaInconsistencia;
    }

    public void setListaInconsistencia(List<String> listaInconsistencia)
    {
        this.listaInconsistencia = listaInconsistencia;
    }

    public boolean isImportarComPausa()
    {
        return importarComPausa;
    }

    public void setImportarComPausa(boolean importarComPausa)
    {
        this.importarComPausa = importarComPausa;
    }

    public List<ClasseImportacao> getListaTabelas()
    {
        return listaTabelas;
    }

    public void setListaTabelas(List<ClasseImportacao> listaTabelas)
    {
        this.listaTabelas = listaTabelas;
    }

    /**
     * setUnidadeGestora is optional, but every mapped class must declare setAnoReferencia and
     * setMesReferencia taking Short. Because this runs after the mapping steps, these values
     * replace any the line supplied for the same properties.
     */
    private void setDadosBasicos(Class classe) throws Exception
    {
        Method setUnidadeGestora = null;
        try
        {
            setUnidadeGestora = classe.getMethod("setUnidadeGestora", UnidadeGestora.class);
        }
        catch (NoSuchMethodException e)
        {
        }

        Method setAnoReferencia = classe.getMethod("setAnoReferencia", Short.class);
        Method setMesReferencia = classe.getMethod("setMesReferencia", Short.class);
        try
        {
            if (setUnidadeGestora != null)
            {
                setUnidadeGestora.invoke(objetoAtual, unidadeGestora);
            }
            setAnoReferencia.invoke(objetoAtual, unidadeGestora.getAnoReferencia());
            setMesReferencia.invoke(objetoAtual, unidadeGestora.getMesReferencia());

        }
        catch (IllegalAccessException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName() + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
        }
        catch (IllegalArgumentException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName() + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
        }
        catch (InvocationTargetException ex)
        {
            log.error(getClass().getName() + " - metodo set", ex);
            throw new Exception("Erro ao setar valor no objeto " + classe.getName() + montaIdentificadorRegistro(objetoAtual, linhaAtualDoProcessamento.toString()));
        }
    }

    /**
     * Appends to listaLog only; the parameter hides the log4j field of the same name inside this
     * method.
     */
    private void log(String log)
    {
        listaLog.add(log);
    }

    /**
     * Returns null, not an empty list, when the entity is valid; gravar tests for null. Only the
     * violation messages are kept, without property paths.
     */
    protected List<String> validateEntity(Object t)
    {
        List<String> erros = new ArrayList<String>();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<Object>> constraintViolations = validator.validate(t);
        for (Iterator<ConstraintViolation<Object>> it = constraintViolations.iterator(); it.hasNext();)
        {
            erros.add(it.next().getMessage());
        }
        return erros.isEmpty() ? null : erros;
    }

    /**
     * While an abort is pending it answers true without a dialog. Prosseguir is option 0
     * (YES_OPTION) and Abortar the default. Closing the dialog counts as abort. Choosing
     * Prosseguir turns on ignorarErros, so later errors stop prompting.
     */
    private boolean deveProsseguir(String mensagem)
    {
        String[] opcoes = new String[]
        {
            "Prosseguir", "Abortar"
        };
        if (abortar)
        {
            return true;
        }
        int resp = JOptionPane.showOptionDialog(component, mensagem + "\nDeseja ignorar este erro e prosseguir?", "Prosseguir processando...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, "Abortar");
        ignorarErros = resp == JOptionPane.YES_OPTION ? true : false;
        return resp == JOptionPane.YES_OPTION;
    }

    public boolean isAbortar()
    {
        return abortar;
    }

    public void setAbortar(boolean abortar)
    {
        this.abortar = abortar;
    }

    /**
     * Builds a Dotacao from fixed positions: UO 10 to 19, função 20 to 21, subfunção 22 to 24,
     * programa 25 to 28, ação 29 to 34 with type 35, fonte 36 to 41, classificação 44 to 49,
     * categoria 60, natureza 61, modalidade 62 to 63, elemento 64 to 65. Every lookup must find
     * exactly one row. Amounts start at zero, and the new dotação is persisted at once.
     */
    private Dotacao criarDotacao(String linha) throws Exception
    {
        Dotacao dotacao = new Dotacao();
        dotacao.setAno(unidadeGestora.getAnoReferencia());
        dotacao.setMesReferencia(unidadeGestora.getMesReferencia());
        dotacao.setAnoReferencia(unidadeGestora.getAnoReferencia());
        dotacao.setUnidadeGestora(unidadeGestora);
        try
        {
            // The year is a Short, so it goes into the condition unquoted.
            Orcamento orc = (Orcamento) getObject("Orcamento", "ano = " + unidadeGestora.getAnoReferencia());
            dotacao.setOrcamento(orc);
            UnidadeOrcamentaria uo = (UnidadeOrcamentaria) getObject("UnidadeOrcamentaria", "numeroUnidadeOrcamentaria = " + getColuna(String.class, linha.substring(10, 20)));
            dotacao.setUnidadeOrcamentaria(uo);
            // Integer.parseInt drops leading zeros, so "08" queries numero = 8, and non-digits
            // throw NumberFormatException, reported by the generic catch below.
            CodigoFuncao f = (CodigoFuncao) getObject("CodigoFuncao", "numero = " + Integer.parseInt(linha.substring(20, 22)) + " ");
            dotacao.setCodigoFuncao(f);
            CodigoSubFuncao sf = (CodigoSubFuncao) getObject("CodigoSubFuncao", "numero = " + Integer.parseInt(linha.substring(22, 25)) + " ");
            dotacao.setCodigoSubfuncao(sf);
            Programa p = (Programa) getObject("Programa", "numeroPrograma = " + getColuna(String.class, linha.substring(25, 29)) + " ");
            dotacao.setPrograma(p);
            Acao a = (Acao) getObject("Acao", "numero = " + getColuna(String.class, linha.substring(29, 35)) + " and tipoAcao.numero = " + getColuna(String.class, linha.substring(35, 36)) + " ");
            dotacao.setAcao(a);

            RelacionamentoFonteRecurso relacionamentoFonteRecurso = (RelacionamentoFonteRecurso) getObject("RelacionamentoFonteRecurso", "codigoFonteRecursoUG = " + getColuna(String.class, linha.substring(36, 42)) + " ");
            dotacao.setRelacionamentoFonteRecurso(relacionamentoFonteRecurso);
            CodigoCategoriaEconomica cat = (CodigoCategoriaEconomica) getObject("CodigoCategoriaEconomica", "numero = " + Integer.parseInt(linha.substring(60, 61)) + " ");
            dotacao.setCodigoCategoriaEconomica(cat);
            CodigoElementoDespesa elemento = (CodigoElementoDespesa) getObject("CodigoElementoDespesa", "numero = " + getColuna(String.class, linha.substring(64, 66)) + " ");
            dotacao.setCodigoElementoDespesa(elemento);
            CodigoNaturezaDespesa natureza = (CodigoNaturezaDespesa) getObject("CodigoNaturezaDespesa", "numero = " + Integer.parseInt(linha.substring(61, 62)) + " ");
            dotacao.setCodigoNaturezaDespesa(natureza);
            CodigoModalidadeDespesa modalidade = (CodigoModalidadeDespesa) getObject("CodigoModalidadeDespesa", "numero = " + Integer.parseInt(linha.substring(62, 64)) + " ");
            dotacao.setModalidadeDespesa(modalidade);


            dotacao.setClassificacao(linha.substring(44, 50));
            dotacao.setValorOrcado(BigDecimal.ZERO);
            dotacao.setValorAtualizado(BigDecimal.ZERO);
            dotacao.setValorUtilizado(BigDecimal.ZERO);
            entityManager.persist(dotacao);

            return dotacao;
        }
        catch (NoResultException n)
        {
            // A missing related row is reported against the line and rethrown, so
            // setaCamposComMapIndireto records it and no dotação is set.
            listaInconsistencia.add("No arquivo de atualização orçamentária, na linha " + numLinha + ", possui uma dotação não cadastrada. O sistema ao tentar cadastrar esta dotação encontrou um erro, pois um dos campos que compõe esta dotação não existe.");
            throw n;
        }
        catch (Exception e)
        {
            listaInconsistencia.add("No arquivo de atualização orçamentária, na linha " + numLinha + ", possui uma dotação não cadastrada. O sistema ao tentar cadastrar esta dotação encontrou um erro, verifique se os campos informados estão corretos.");
            throw e;
        }

    }

    /**
     * Concatenates the condition into JPQL; getSingleResult throws when zero or several rows
     * match.
     */
    private Object getObject(String entidade, String condicao)
    {
        return entityManager.createQuery("From " + entidade + " where " + condicao).getSingleResult();
    }

    /**
     * Returns the bracketed substring, or " não identificado(a)" when the range falls outside the
     * line.
     */
    private String getAtributo(int inicio, int fim)
    {
        try
        {
            return "[" + this.linhaAtualDoProcessamento.substring(inicio, fim) + "]";

        }
        catch (Exception e)
        {
            return " não identificado(a)";
        }
    }

    /**
     * Starts with " Linha: n do arquivo: name " and appends the entity's own
     * montaIdentificadorRegistro(String) result. If the entity lacks that method or it fails, the
     * raw line is appended with a marker <1> to <4> naming the failure type. It reads
     * classeImportacao, so it is only usable during processar.
     */
    @SuppressWarnings("unchecked")
    private String montaIdentificadorRegistro(Object o, String row)
    {

        Class targetClass = o.getClass();
        Method method = null;
        String linhaEArquivo = " Linha: " + numLinha + " do arquivo: " + this.classeImportacao.getNomeArquivo() + " ";
        try
        {
            method = targetClass.getMethod("montaIdentificadorRegistro", new Class[]
                    {
                        String.class
                    });
        }
        catch (NoSuchMethodException ex)
        {
            System.out.println("NoSuchMethodException");
        }
        catch (SecurityException ex)
        {
            System.out.println("SecurityException");
        }

        try
        {

            // When the method lookup failed, method is null and this call throws
            // NullPointerException, which the last catch turns into the raw line plus "<4>".
            linhaEArquivo = linhaEArquivo + (String) method.invoke(o, row);
        }
        catch (IllegalAccessException ex)
        {
            log.error("Erro ", ex);
            linhaEArquivo = linhaEArquivo + row + "<1>";
            System.out.println("IllegalAccessException");
        }
        catch (IllegalArgumentException ex)
        {
            log.error("Erro ", ex);
            linhaEArquivo = linhaEArquivo + row + "<2>";
            System.out.println("IllegalArgumentException");
        }
        catch (InvocationTargetException ex)
        {
            log.error("Erro ", ex);
            linhaEArquivo = linhaEArquivo + row + "<3>";
            System.out.println("InvocationTargetException");
        }
        catch (Exception ex)
        {
            log.error("Erro ", ex);
            linhaEArquivo = linhaEArquivo + row + "<4>";
            System.out.println("Exception");
        }
        return linhaEArquivo;
    }
    
    /**
     * Only detaches entities and writes nothing; importaTabela calls it right after
     * flush(ClasseImportacao), which has already written the batch.
     */
    public void flush() {
    	entityManager.clear();
    }
}
