/*
 * Runs the sign-in window of the desktop system and prepares every database it depends on. The
 * constructor deserializes the ConfigDB object and, for a server database, fills host and port
 * into the JDBC URL templates; main() then shows the frame and calls conecta(), which opens the
 * main database, checks a UUID key shared by the database and a local lock file, seeds the unit
 * list from UG.zip on first use and walks the version chain. The login button validates the user
 * against the main database, opens or creates the per-unit database (seeding it from
 * baseInicial.zip), checks that unit's UUID keys and hands control to Principal. The static
 * factory and config, the entityManager field, the usuario field and the UUID fields are shared by
 * these steps, so conecta() must run before any button handler.
 */
package br.gov.pi.tce.sagres.gui;

import br.gov.pi.tce.sagres.entity.v2020.CadastroConta;
import br.gov.pi.tce.sagres.entity.v2020.ClasseExportacao;
import br.gov.pi.tce.sagres.entity.v2020.ClasseImportacao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoBanco;
import br.gov.pi.tce.sagres.entity.v2020.CodigoCategoriaEconomica;
import br.gov.pi.tce.sagres.entity.v2020.CodigoDespesaExtra;
import br.gov.pi.tce.sagres.entity.v2020.CodigoElementoDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoFuncao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoModalidadeDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoNaturezaDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoReceitaExtra;
import br.gov.pi.tce.sagres.entity.v2020.CodigoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.CodigoSubFuncao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoSubelemento;
import br.gov.pi.tce.sagres.entity.v2020.CodigoUF;
import br.gov.pi.tce.sagres.entity.v2020.CodigoUGestora;
import br.gov.pi.tce.sagres.entity.v2020.CodigoUGestoraAdm;
import br.gov.pi.tce.sagres.entity.v2020.ConfigDB;
import br.gov.pi.tce.sagres.entity.v2020.ControleTabela;
import br.gov.pi.tce.sagres.entity.v2020.Fornecedor;
import br.gov.pi.tce.sagres.entity.v2020.TipoAcao;
import br.gov.pi.tce.sagres.entity.v2020.TipoAdministracao;
import br.gov.pi.tce.sagres.entity.v2020.TipoAgentePolitico;
import br.gov.pi.tce.sagres.entity.v2020.TipoAlteracaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.TipoAtoJuridico;
import br.gov.pi.tce.sagres.entity.v2020.TipoConciliacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoContaBancaria;
import br.gov.pi.tce.sagres.entity.v2020.TipoCredor;
import br.gov.pi.tce.sagres.entity.v2020.TipoDescentralizacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoDocumentoBancario;
import br.gov.pi.tce.sagres.entity.v2020.TipoDocumentoFiscal;
import br.gov.pi.tce.sagres.entity.v2020.TipoEmpenho;
import br.gov.pi.tce.sagres.entity.v2020.TipoEstadoCivil;
import br.gov.pi.tce.sagres.entity.v2020.TipoLancamento;
import br.gov.pi.tce.sagres.entity.v2020.TipoModalidadeLicitacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoMovimentoContabil;
import br.gov.pi.tce.sagres.entity.v2020.TipoNormaAtualizacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoReceitaLancada;
import br.gov.pi.tce.sagres.entity.v2020.TipoRegistroDespExtra;
import br.gov.pi.tce.sagres.entity.v2020.TipoRetencao;
import br.gov.pi.tce.sagres.entity.v2020.TipoRetencaoLancada;
import br.gov.pi.tce.sagres.entity.v2020.TipoTecnico;
import br.gov.pi.tce.sagres.entity.v2020.TipoTransferencia;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestoraAdm;
import br.gov.pi.tce.sagres.entity.v2020.Usuario;
import br.gov.pi.tce.sagres.entity.v2020.VersaoBanco;
import br.gov.pi.tce.sagres.gui.cadastros.CadCodigoUGestora;
import br.gov.pi.tce.sagres.gui.cadastros.CadUsuario;
import br.gov.pi.tce.sagres.importacao.ArquivoTexto;
import br.gov.pi.tce.sagres.utils.EmailSuporte;
import br.gov.pi.tce.sagres.utils.ManipulaBD;
import br.gov.pi.tce.sagres.utils.ObserverListener;
import br.gov.pi.tce.sagres.utils.Zipper;

import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;

/**
 * Classe responsável pela apresentação da tela para acesso do usuário no módulo Sagres-Desktop.
 */
public class Login extends javax.swing.JFrame implements ObserverListener 
{
    //Nomes dos arquivos compactados que serão importados ao inicializar o sistema.
    private final String NOME_ARQUIVO_UG_ZIP = "UG.zip";
    /**
     * Resolved against the working directory; importarTabelasIniciais unzips it beside itself and
     * reads a fixed list of .dat files from the same folder, deleting each one after import.
     */
    private final String NOME_ARQUIVO_BASE_INICIAL_ZIP = "baseInicial.zip";
    
    /**
     * Within this class these credentials are used only by verificarCriarBaseSQLServer, which
     * connects straight to the SQL Server instance, independently of the user and password held in
     * ConfigDB.
     */
    public static final String USUARIO_BANCO = "usr_tce_sagres";
    public static final String SENHA_BANCO = "<SENHA_BANCO>";
    /**
     * Prefix of the SQL Server database names built here: conecta uses NOME_BANCO + "Desktop" for
     * the main database and conectaBaseUG uses NOME_BANCO + "_" + the unit code, so a unit with
     * code X gets the database Sagres2020_X.
     */
    public static final String NOME_BANCO = "Sagres2020";

    /**
     * Version number read from the main VERSAOBANCO table by verificaAtualizacaoBancoPrincipal, or
     * "1.0" when that table was empty; conecta compares it with versaoBancoAtualizacao to decide
     * whether UG.zip must be re-imported.
     */
    private String versaoBancoAtual;
    /**
     * Version reached after verificaAtualizacaoBancoPrincipal walks its upgrade chain; it differs
     * from versaoBancoAtual only when at least one step of the chain applied.
     */
    private String versaoBancoAtualizacao;

    /**
     * Holds whichever user the last of loginValido, getEmailUsuario or getSenhaUsuario found; each
     * of them overwrites it, and the login handler reads the name from it when it opens Principal.
     */
    private Usuario usuario;
    
    private Logger log = Logger.getLogger(Login.class);
    
    /**
     * Factory for the main database, created in conecta with the "startSagresPU" unit; it is
     * closed when a login completes and when the Sair button is pressed. Being public and static,
     * it can be reached from other classes.
     */
    public static EntityManagerFactory entityManagerFactory;
    
    /**
     * Main-database manager created in conecta and replaced in the login handler; every user, unit
     * and version query in this class, and the forms opened from here, go through it.
     */
    EntityManager entityManager;
    
    /**
     * Loaded once by the constructor from configDB.dat; it is null when that file is missing or
     * cannot be deserialized. conectaBaseUG writes the resolved unit URL back into its map.
     */
    public static ConfigDB configDB;
    
    /**
     * Set by conecta from verificaUUIDBasePrincipal and read by the F11 key handler together with
     * dbUGOk.
     */
    private boolean dbMainOK = false; // Indica se a verificação da chave UUID da base de dados principal ou não.
    /**
     * Set in the login handler from verificaUUIDBaseUG, so it stays false until a login reaches
     * that point.
     */
    private boolean dbUGOk = false; // Indica se a verificação da chave UUID da base de dados da UG ou não.
    
    /**
     * Variáveis utilizadas para verificar se a verificação da base está ou não OK.
     * uuidDBMain -> UUID persistido no banco de dados principal
     * uuidDBMain2 -> UUID persistido no banco de dados principal
     * uuidDBMainFile -> UUID armazenado no arquivo de lock no sistema operacional
     * uuidDBMainUG -> UUID persistido dentro do banco principal, da UG selecionada
     * uuidDBUG -> UUID persistido no banco da UG selecionada
     * uuidDBUGMain -> UUID persistido no banco da UG selecionada
     */
    private UUID uuidDBMain = null;
    /**
     * uuidDBMain and uuidDBMain2 are loaded from the UUID and UUID_MAIN columns of the main
     * VERSAOBANCO table inside verificaUUIDBasePrincipal; verificaUUIDBaseUG later needs
     * uuidDBMain to be non-null to start a fresh unit key.
     */
    private UUID uuidDBMain2 = null;
    /**
     * Read from the lock file by getUUIDFile; null when the file is absent, empty or does not hold
     * a valid UUID string.
     */
    private UUID uuidDBMainFile = null;
    /**
     * Parsed from the uuid property of the unit selected in the combo; null when that unit has no
     * key stored in the main database yet.
     */
    private UUID uuidDBMainUG = null;
    private UUID uuidDBUG = null;
    private UUID uuidDBUGMain = null;
    
    /**
     * Replaced in importarAtualizacaoUG with every CodigoUGestora of the main database, ordered by
     * description, after the new units from UG.zip have been persisted.
     */
    private List<CodigoUGestora> listaUgsPrincipais = new ArrayList<CodigoUGestora>(); // Lista as Unidades Gestoras principais cadastradas no sistema Sagres Desktop.
    /**
     * Entries are only ever appended, by preencheListaUgsAdm; procuraUGsAdmPorPrincipal filters it
     * by the code of each main unit.
     */
    private List<CodigoUGestoraAdm> listaUgsAdm = new ArrayList<CodigoUGestoraAdm>(); // Lista as Unidades Gestoras administrativas lidas do arquivo de atualização.
    
    /**
     * initComponents must run first because it creates jTFUsuario and the other widgets used
     * below; configDB must be loaded before carregaPropriedades, which edits its URL maps in
     * place.
     */
    public Login() 
    {
        super();
        initComponents();
        setLocationRelativeTo(null);
        // May show an error dialog and return null; in that case the properties step is skipped.
        configDB = getConfigDB();
        // An embedded database keeps the URLs exactly as stored in configDB.dat; only a server
        // database needs the {ip} and {port} placeholders filled from client.properties.
        if(configDB != null && !configDB.isBancoEmbutido())
        {
            carregaPropriedades();
        }
        // Attached after initComponents so the listener lands on the field created there.
        jTFUsuario.addKeyListener(new KeyEvents());
    }
    
    /**
     * Converte ficador configDB.dat em um objeto ConfigDB.java.
     */
    private ConfigDB getConfigDB()
    {
        // The path is relative, so the file is looked up in the process's working directory.
        File arquivo = new File("configDB.dat");
        try 
        {
            FileInputStream fis = new FileInputStream(arquivo);
            ObjectInputStream ois = new ObjectInputStream(fis);
            
            // The file must hold one serialized ConfigDB as its first object; a different class
            // gives a ClassCastException, which none of the catch blocks below handle.
            ConfigDB config = (ConfigDB) ois.readObject();
            ois.close();
            return config;
        } 
        catch (FileNotFoundException ex) 
        {
            // Only a missing file is reported to the user; the other read failures are written to
            // the log alone, and every failure path returns null.
            JOptionPane.showMessageDialog(this, "Atenção! Não foi possível encontrar o arquivo 'configDB.dat'\n"
                                                              + "para a configuração do banco de dados.", 
                                                              "Arquivo não encontrado...", JOptionPane.ERROR_MESSAGE);
            return null;
        } 
        catch (IOException ex)
        {
            log.error("Capturando configuração do banco: ", ex);
            return null;
        }
        catch (ClassNotFoundException ex)
        {
            log.error("Capturando configuração do banco: ", ex);
            return null;
        }
    }
    
    /**
     * Carrega o arquivo client.properties
     */
    private void carregaPropriedades()
    {
        // Reads client.properties line by line, takes the host and port, and substitutes them into
        // the URL templates of both the main and the unit database inside configDB.
        try 
        {
            //Variável responsável por carregar o conteúdo do arquivo client.properties.
            ArquivoTexto arquivoTexto = new ArquivoTexto(new File("client.properties"));
            arquivoTexto.abrir();
            //Referência ao IP do servidor do banco de dados.
            String ip = "";
            //Referência a porta do servidor do banco de dados.
            String port = "";
            //Lê as linhas do arquivo client.properties.
            String linha = arquivoTexto.nextLine();
            // Keys may appear in any order; when a key repeats, the later line wins because each
            // match overwrites the variable.
            while(linha != null)
            {
                if(linha.startsWith("ip"))
                {
                    ip = linha.substring(3);
                }
                else if(linha.startsWith("port"))
                {
                    // Tested only when the line does not start with "ip", so a line matching both
                    // prefixes is treated as the host.
                    port = linha.substring(5);
                }
                linha = arquivoTexto.nextLine();
            }
            //Inclui o ip e a porta no hibernate.connection.url
            String value = configDB.getParametrosBancoPrincipal().get("hibernate.connection.url");
            value = value.replace("{ip}", ip);
            value = value.replace("{port}", port);

            // Seta as propriedades do banco com o valor do present IP
            configDB.getParametrosBancoPrincipal().put("hibernate.connection.url", value);

            // The unit URL gets the same host and port but keeps its {codigoUG} placeholder, which
            // conectaBaseUG fills after a unit is chosen.
            value = configDB.getParametrosBancoUG().get("hibernate.connection.url");
            value = value.replace("{ip}", ip);
            value = value.replace("{port}", port);
            //Seta as propriedades do banco com o valor do present IP
            configDB.getParametrosBancoUG().put("hibernate.connection.url", value);
            
            // Reached only when every step above succeeded.
            arquivoTexto.fechar();
        } 
        catch (FileNotFoundException ex) 
        {
            JOptionPane.showMessageDialog(this, "Atenção! Não foi possível ler o arquivo client.properties com as propriedades do banco de dados.",
                                                "Arquivo não encontrado...", JOptionPane.ERROR_MESSAGE);
            // Exits the whole process: the constructor runs before setVisible in main, so the user
            // never sees the login frame when client.properties is missing.
            System.exit(0);
        }
        catch (IOException ex) 
        {
            log.error("Capturando propriedades: ", ex);
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTFUsuario = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jBTCadastroUsuario = new javax.swing.JButton();
        jPFSenha = new javax.swing.JPasswordField();
        jBTRecuperarSenha = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jBTLogin = new javax.swing.JButton();
        jBTFechar = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        // Raw combo box whose items are CodigoUGestora objects; nearly every handler begins by
        // checking that the selected item really is a CodigoUGestora.
        jCBCodigoUGestora = new javax.swing.JComboBox();
        jBTCadUGestora = new javax.swing.JButton();
        jTFMensagem = new javax.swing.JTextField();

        // Closing the window exits the JVM directly, whereas the Sair button closes the entity
        // manager and factory before exiting.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Login - Sagres 2020");
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/img/iconeTCE.jpg")).getImage());
        setResizable(false);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Dados de Acesso"));

        jLabel1.setText("Usuário:");

        jLabel2.setText("Senha:");

        jBTCadastroUsuario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/add.png"))); // NOI18N
        jBTCadastroUsuario.setText("Novo Usuário");
        jBTCadastroUsuario.setFocusable(false);
        jBTCadastroUsuario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTCadastroUsuarioActionPerformed(evt);
            }
        });

        // Pressing Enter in the password field submits the form through jPFSenhaActionPerformed.
        jPFSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPFSenhaActionPerformed(evt);
            }
        });

        jBTRecuperarSenha.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/E-mail 1.png"))); // NOI18N
        jBTRecuperarSenha.setText("Recuperar Senha");
        jBTRecuperarSenha.setFocusable(false);
        jBTRecuperarSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTRecuperarSenhaActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jBTCadastroUsuario)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jBTRecuperarSenha, javax.swing.GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel2)
                                .addComponent(jLabel1))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jPFSenha, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                                .addComponent(jTFUsuario, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE))))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jTFUsuario, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(jPFSenha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(13, 13, 13)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jBTRecuperarSenha, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBTCadastroUsuario, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(14, Short.MAX_VALUE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Ações"));

        jBTLogin.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/login.png"))); // NOI18N
        jBTLogin.setText("Entrar");
        jBTLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTLoginActionPerformed(evt);
            }
        });

        jBTFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/sairLogin.png"))); // NOI18N
        jBTFechar.setText("Sair");
        jBTFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jBTLogin, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(jBTFechar, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(22, 22, 22)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jBTLogin, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBTFechar))
                    .addGap(29, 29, 29))
        );

        jLabel3.setText("Unidade Gestora:");

        jBTCadUGestora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/lancamentos.png"))); // NOI18N
        jBTCadUGestora.setToolTipText("Clique aqui para adicionar uma unidade gestora.");
        jBTCadUGestora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTCadUGestoraActionPerformed(evt);
            }
        });

        // Read-only status line; the connection and login steps write their progress and
        // instructions into it.
        jTFMensagem.setEditable(false);
        jTFMensagem.setForeground(new java.awt.Color(204, 0, 0));
        jTFMensagem.setText("Inicializando...");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jTFMensagem, javax.swing.GroupLayout.DEFAULT_SIZE, 761, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel3)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jCBCodigoUGestora, 0, 623, Short.MAX_VALUE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jBTCadUGestora, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(18, 18, 18)
                            .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jTFMensagem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(jCBCodigoUGestora, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(jBTCadUGestora, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Drives a login: validates the credentials in the main database, optionally redirects to user
     * registration when no e-mail is set, opens the unit database (creating and seeding it on
     * first access), checks the unit UUID keys, opens Principal and then releases the main factory
     * and this frame.
     */
    private void jBTLoginActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_jBTLoginActionPerformed
        jTFMensagem.setText("Verificando usuário e senha... Aguarde!");
        jTFMensagem.repaint();
        // loginValido also loads the matching user into usuario; it returns false without a dialog
        // when no unit is selected.
        if(loginValido())
        {
            // getEmailUsuario queries the user again by name and unit only, so usuario is reloaded
            // here; an empty string stands both for "no e-mail stored" and for "user not found".
            if(getEmailUsuario().equals(""))
            {
                Object[] opcoes = {"Sim", "Não"};
                int resp = JOptionPane.showOptionDialog(null,"O seu usuário não possui e-mail cadastrado no sistema Sagres.\n" +
                                                         "É importante cadastrar um e-mail válido pois em caso de perda da\n" +
                                                         "sua senha de acesso, a mesma poderá ser encaminhada para este e-mail.\n\n" +
                                                         "Deseja atualizar o seu cadastro e incluir um e-mail válido?",
                                                         "Atenção!!!", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                         null, opcoes, "Sim");
                // Choosing "Sim" opens the user form instead of logging in and returns before any
                // unit database is opened; that handler validates the typed credentials again.
                if(resp == JOptionPane.YES_OPTION)
                {
                    jBTCadastroUsuarioActionPerformed(evt);
                    return;
                }
            }
            //Guarda a referência da Unidade Gestora para a qual o usuário pretende fazer o acesso.
            jTFMensagem.setText("Conectando na base de dados da UG... Aguarde!");
            jTFMensagem.repaint();
            // Builds a new factory for the selected unit on every login attempt; null only when
            // the combo does not hold a CodigoUGestora.
            EntityManagerFactory emf = conectaBaseUG();
            if(emf != null)
            {
                // conectaBaseUG already returned null when the selection was not a CodigoUGestora,
                // so with a non-null factory this check normally succeeds.
                Object obj = jCBCodigoUGestora.getSelectedItem();
                CodigoUGestora codigoUGestora = null;
                if(obj instanceof CodigoUGestora)
                {
                    codigoUGestora  = (CodigoUGestora) obj;
                }
                else
                {
                    jTFUsuario.requestFocus();
                    return;
                }

                EntityManager em = emf.createEntityManager();

                // True when the unit database has no UnidadeGestora row with this code; a query
                // error shows a dialog and counts as "not first access", so no seeding is
                // attempted.
                if(primeiroAcessoUG(codigoUGestora.getCodigoUG(), em))
                {
                    jTFMensagem.setText("Cadastrando dados iniciais... Isto pode demorar alguns instantes!");
                    jTFMensagem.repaint();
                    // criaBaseUG does all seeding in one transaction on em and rolls it back on
                    // failure, in which case no directories are created and Principal is not
                    // opened.
                    if(!criaBaseUG(codigoUGestora, em))
                    {
                        jTFUsuario.requestFocus();
                        return;
                    }
                    // Runs only after the seed committed, creating the working folders beside the
                    // Banco folder that conectaBaseUG already ensured.
                    criarEstrutura(codigoUGestora);
                }

                // Returns null after an error dialog when the row is absent; that null is passed
                // on to Principal unchanged.
                UnidadeGestora ug = pesquisaUnidadeGestora(codigoUGestora.getCodigoUG(), em);
                
                // Replaces the main-database manager with a fresh one from the same factory, just
                // before the factory is closed below.
                entityManager = entityManagerFactory.createEntityManager();
                
                // Separate main-database manager used by verificaUUIDBaseUG to write the unit key
                // into CODIGO_UGESTORA inside its own transaction.
                EntityManager emPrinc = entityManagerFactory.createEntityManager();
                
                // Depends on uuidDBMain computed in conecta; the result is kept only in dbUGOk and
                // does not stop Principal from opening.
                dbUGOk = verificaUUIDBaseUG(emPrinc, em, codigoUGestora);
                
                // Principal receives the unit database factory, the unit row and the user's name;
                // the main database is not handed over.
                Principal principal = new Principal(emf, ug, usuario.getNome());
                principal.setVisible(true);
            }
            // Runs for both outcomes of conectaBaseUG: once a valid login gets this far, the main
            // factory is closed and the login frame disposed even when no unit factory was
            // created.
            entityManagerFactory.close();
            dispose();

        }
        else
        {
            // Reached when loginValido returns false; when the user was simply not found,
            // loginValido has already shown its own dialog.
            jTFMensagem.setText("Informe seu usuário e senha. Em caso de perda da senha de acesso, clique no botão \"Recuperar Senha\".");
            jTFMensagem.repaint();
            jTFUsuario.requestFocus();
        }
    }//GEN-LAST:event_jBTLoginActionPerformed

    /**
     * Merges duplicated unit codes in the main database: for each NU_UGESTORA with more than one
     * row it repoints users and administered units from the highest id to the lowest and deletes
     * the highest row. With ids 5 and 9 for one code, rows referring to 9 move to 5 and row 9
     * goes. A group of three rows (5, 7, 9) only loses row 9 per call. It runs inside the
     * transaction opened by verificaAtualizacaoBancoPrincipal.
     */
    private void limparDuplicidade()
    {
        try 
        {
            // The %d placeholders need the MIN and MAX columns to come back as integral Java
            // types; String.format is applied to each result row.
            final String sqlFormat1 = "UPDATE TCE.USUARIO SET ID_UGESTORA = %d WHERE ID_UGESTORA = %d";
            final String sqlFormat2 = "UPDATE TCE.CODIGO_UGESTORAADM SET ID_CODUGESTORA = %d WHERE ID_CODUGESTORA = %d";
            List lista = entityManager.createNativeQuery(" SELECT MIN(ID_CODUGESTORA) AS mini , "
                                                       + "       MAX(ID_CODUGESTORA) AS maxi "
                                                       + " FROM TCE.CODIGO_UGESTORA "
                                                       + " GROUP BY NU_UGESTORA "
                                                       + " HAVING COUNT(NU_UGESTORA) > 1").getResultList();
            
            Object[] l;
            for(Object o : lista)
            {
                l = (Object[]) o;
                // References are moved before the delete below, so no USUARIO or
                // CODIGO_UGESTORAADM row is left pointing at the removed id.
                entityManager.createNativeQuery(String.format(sqlFormat1, l[0], l[1])).executeUpdate();
                entityManager.createNativeQuery(String.format(sqlFormat2, l[0], l[1])).executeUpdate();
                
                entityManager.createNativeQuery("DELETE FROM TCE.CODIGO_UGESTORA WHERE ID_CODUGESTORA  = " + l[1]).executeUpdate();
                
            }
            
        } 
        catch (Exception e) 
        {
            // A failure rolls back the caller's whole transaction, including the VERSAOBANCO row
            // it inserted just before calling here.
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Replaces the unique constraint of TCE.DESPESAEXTRA with UNIQUE_DESPESA over five columns.
     * The current name is read from Derby's SYS catalog tables, where type 'U' marks unique
     * constraints, so the drop works whatever name the constraint carries. getSingleResult sits
     * outside the try, so zero or several unique constraints raise an exception to the caller.
     */
    private void atualizaDespesaExtra(EntityManager em) {
        
        Object obj = em.createNativeQuery("SELECT \n" +
"    C.CONSTRAINTNAME\n" +
"FROM \n" +
"    SYS.SYSCONSTRAINTS C, \n" +
"    SYS.SYSSCHEMAS S,\n" +
"    SYS.SYSTABLES T\n" +
"WHERE \n" +
"    C.SCHEMAID = S.SCHEMAID \n" +
"AND C.TABLEID = T.TABLEID \n" +
"AND S.SCHEMANAME = 'TCE' \n" +
"AND C.\"TYPE\" = 'U'\n" +
"AND T.TABLENAME = 'DESPESAEXTRA'").getSingleResult();
        if(obj != null) {
            final String constraintname = String.valueOf(obj);
            try {
                // The DDL runs on a separate JDBC connection built from the unit URL and driver in
                // configDB, not on the em passed in; that URL is the one conectaBaseUG resolved
                // for the selected unit.
                ManipulaBD mBD = new ManipulaBD(
                        configDB.getUsuario(), 
                        configDB.getSenha(),
                        configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        configDB.getParametrosBancoUG().get("hibernate.connection.driver_class")
                );
                // The old constraint is dropped first so the two unique constraints never coexist;
                // any failure in either statement is only printed, and the commit is then skipped.
                mBD.executeUpdate("ALTER TABLE TCE.DESPESAEXTRA DROP CONSTRAINT " +constraintname+"");
                mBD.executeUpdate("ALTER TABLE TCE.DESPESAEXTRA ADD CONSTRAINT UNIQUE_DESPESA UNIQUE \n" +
"(ID_CODDESPESASEXTRA, DT_ANOREFERENCIA, DT_MESREFERENCIA, ID_ATUALIZACAODESPEXTRA,ID_UGESTORAADM)");
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }    
        }
    }
    /**
     * Same procedure as atualizaDespesaExtra for TCE.RECEITAEXTRA, whose new key UNIQUE_RECEITA
     * uses ID_TIPORECEITALANCADA where the expense table uses ID_ATUALIZACAODESPEXTRA.
     */
    private void atualizaReceitaExtra(EntityManager em) {
        
        Object obj = em.createNativeQuery("SELECT \n" +
"    C.CONSTRAINTNAME\n" +
"FROM \n" +
"    SYS.SYSCONSTRAINTS C, \n" +
"    SYS.SYSSCHEMAS S,\n" +
"    SYS.SYSTABLES T\n" +
"WHERE \n" +
"    C.SCHEMAID = S.SCHEMAID \n" +
"AND C.TABLEID = T.TABLEID \n" +
"AND S.SCHEMANAME = 'TCE' \n" +
"AND C.\"TYPE\" = 'U'\n" +
"AND T.TABLENAME = 'RECEITAEXTRA'").getSingleResult();
        if(obj != null) {
            final String constraintname = String.valueOf(obj);
            try {
                ManipulaBD mBD = new ManipulaBD(
                        configDB.getUsuario(), 
                        configDB.getSenha(),
                        configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        configDB.getParametrosBancoUG().get("hibernate.connection.driver_class")
                );
                mBD.executeUpdate("ALTER TABLE TCE.RECEITAEXTRA DROP CONSTRAINT " +constraintname+"");
                mBD.executeUpdate("ALTER TABLE TCE.RECEITAEXTRA ADD CONSTRAINT UNIQUE_RECEITA UNIQUE \n" +
"(ID_CODRECEITAEXTRA, DT_ANOREFERENCIA, DT_MESREFERENCIA, ID_TIPORECEITALANCADA,ID_UGESTORAADM)");
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }    
        }
    }
    
    /**
     * Same procedure for TCE.EMPENHOESTORNO; the new key UNIQUE_EMPENHOESTORNO covers the id,
     * estorno number and estorno date, so the same reversal number may repeat on other dates.
     */
    private void atualizaEmpenhoEstorno(EntityManager em) {
        
        Object obj = em.createNativeQuery("SELECT \n" +
"    C.CONSTRAINTNAME\n" +
"FROM \n" +
"    SYS.SYSCONSTRAINTS C, \n" +
"    SYS.SYSSCHEMAS S,\n" +
"    SYS.SYSTABLES T\n" +
"WHERE \n" +
"    C.SCHEMAID = S.SCHEMAID \n" +
"AND C.TABLEID = T.TABLEID \n" +
"AND S.SCHEMANAME = 'TCE' \n" +
"AND C.\"TYPE\" = 'U'\n" +
"AND T.TABLENAME = 'EMPENHOESTORNO'").getSingleResult();
        if(obj != null) {
            final String constraintname = String.valueOf(obj);
            try {
                ManipulaBD mBD = new ManipulaBD(
                        configDB.getUsuario(), 
                        configDB.getSenha(),
                        configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        configDB.getParametrosBancoUG().get("hibernate.connection.driver_class")
                );
                mBD.executeUpdate("ALTER TABLE TCE.EMPENHOESTORNO DROP CONSTRAINT " +constraintname+"");
                mBD.executeUpdate("ALTER TABLE TCE.EMPENHOESTORNO ADD CONSTRAINT UNIQUE_EMPENHOESTORNO UNIQUE \n" +
"(ID_EMPENHOESTORNO, NU_ESTORNO, DT_ESTORNO)");
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }    
        }
    }
    
    /**
     * Same procedure for TCE.RELACIONAMENTORECEITAORCAMENTARIA, narrowing uniqueness to the single
     * column NU_RECORCAMENTARIAUG.
     */
    private void atualizaRelReceitaOrcamentaria(EntityManager em) {
        Object obj = em.createNativeQuery("SELECT \n" +
"    C.CONSTRAINTNAME\n" +
"FROM \n" +
"    SYS.SYSCONSTRAINTS C, \n" +
"    SYS.SYSSCHEMAS S,\n" +
"    SYS.SYSTABLES T\n" +
"WHERE \n" +
"    C.SCHEMAID = S.SCHEMAID \n" +
"AND C.TABLEID = T.TABLEID \n" +
"AND S.SCHEMANAME = 'TCE' \n" +
"AND C.\"TYPE\" = 'U'\n" +
"AND T.TABLENAME = 'RELACIONAMENTORECEITAORCAMENTARIA'").getSingleResult();
        if(obj != null) {
            final String constraintname = String.valueOf(obj);
            try {
                ManipulaBD mBD = new ManipulaBD(
                        configDB.getUsuario(), 
                        configDB.getSenha(),
                        configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        configDB.getParametrosBancoUG().get("hibernate.connection.driver_class")
                );
                mBD.executeUpdate("ALTER TABLE TCE.RELACIONAMENTORECEITAORCAMENTARIA DROP CONSTRAINT " +constraintname+"");
                mBD.executeUpdate("ALTER TABLE TCE.RELACIONAMENTORECEITAORCAMENTARIA ADD CONSTRAINT UNIQUE_RELRECEITAORCAMENTARIA UNIQUE \n" +
"(NU_RECORCAMENTARIAUG)");
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }    
        }
    }
    
    /**
     * Releases the main database before exiting; entityManager is null only if conecta never
     * reached its creation.
     */
    private void jBTFecharActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBTFecharActionPerformed
    {//GEN-HEADEREND:event_jBTFecharActionPerformed
        if(entityManager != null)
        {
            entityManager.close();
        }
        entityManagerFactory.close();
        System.exit(0);
    }//GEN-LAST:event_jBTFecharActionPerformed

    /**
     * Keeps at most one unit registration form: the static instance is brought to the front when
     * present. A new form gets this frame as its observer, so getDado reloads the combo after a
     * unit is saved.
     */
    private void jBTCadUGestoraActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBTCadUGestoraActionPerformed
    {//GEN-HEADEREND:event_jBTCadUGestoraActionPerformed
        if(CadCodigoUGestora.cadCodigoUGestora != null)
        {
            CadCodigoUGestora.cadCodigoUGestora.setVisible(true);
            CadCodigoUGestora.cadCodigoUGestora.getJFrame().toFront();
        }
        else
        {
            JFrame frame = new JFrame("Cadastro de Unidade Gestora - Sagres 2020");
            CadCodigoUGestora cadCodigoUGestora = new CadCodigoUGestora(frame, entityManager);
            cadCodigoUGestora.setObserverListener(this);
            Principal.showJFrame(cadCodigoUGestora, frame, getClass());
        }
    }//GEN-LAST:event_jBTCadUGestoraActionPerformed

    /**
     * Opens the user registration form for the selected unit, subject to the administrator rule
     * described below.
     */
    private void jBTCadastroUsuarioActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBTCadastroUsuarioActionPerformed
    {//GEN-HEADEREND:event_jBTCadastroUsuarioActionPerformed
        Object obj = jCBCodigoUGestora.getSelectedItem();
        
        if(!(obj instanceof CodigoUGestora))
        {
            return;
        }
        
        /**
         * Se a Unidade Gestora possuir um usuário Administrador entra no IF e exige que um usuário Administrador
         * preencha seus dados para criar um novo usuários, sendo que se a Unidade Gestora não possuir um usuário
         * administrador, qualquer pessoa pode criar um novo usuário.
         */
        if(ugPossuiAdministrador((CodigoUGestora) obj) && 
           (!loginValido() || (usuario != null && !usuario.getNivel().equals("Administrador"))))
        {
            jTFMensagem.setText("Para cadastrar um novo usuário, informe o usuário e senha do Administrador.");
            return;
        }

        // Reuses the single open user form; an existing one stays bound to the unit it was created
        // with, even if another unit is now selected.
        if(CadUsuario.cadUsuario != null)
        {
            CadUsuario.cadUsuario.setVisible(true);
            CadUsuario.cadUsuario.getJFrame().toFront();
        }
        else
        {
            JFrame frame = new JFrame("Cadastro de Usuário - Sagres 2020");
            Principal.showJFrame(new CadUsuario(frame, entityManager, (CodigoUGestora) obj), frame, getClass());
        }
    }//GEN-LAST:event_jBTCadastroUsuarioActionPerformed

    private void jPFSenhaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jPFSenhaActionPerformed
    {//GEN-HEADEREND:event_jPFSenhaActionPerformed
        // Passes a null event; the login handler only forwards it to
        // jBTCadastroUsuarioActionPerformed, which never reads it.
        jBTLoginActionPerformed(null);
    }//GEN-LAST:event_jPFSenhaActionPerformed

    /**
     * Starts a password-recovery e-mail for the typed user and selected unit; the request is sent
     * even when the user has no e-mail, after the explanatory dialog.
     */
    private void jBTRecuperarSenhaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBTRecuperarSenhaActionPerformed
    {//GEN-HEADEREND:event_jBTRecuperarSenhaActionPerformed
        if(!(jCBCodigoUGestora.getSelectedItem() instanceof CodigoUGestora))
        {
            return;
        }
        // With an unknown user name, getEmailUsuario shows "usuário não existe" and returns "", so
        // the no-e-mail dialog follows and getSenhaUsuario below shows the not-found dialog once
        // more and yields "".
        String emailUsuario = getEmailUsuario();
        if(emailUsuario.equals(""))
        {
            JOptionPane.showMessageDialog(this, jTFUsuario.getText() + " o(a) sr(a)  não possui um e-mail cadastrado no sistema Sagres-Desktop!!!\n\n" +
                                                                        "Caso deseje prosseguir com a recuperação dos seus dados de acesso, será enviado \n" +
                                                                        "um e-mail para o TCE-PE notificando o seu pedido de recuperação de senha.\n" +
                                                                        "Em seguida entre em contato com o setor de informática do TCE-PE, informe o nome do\n" +
                                                                        "usuário, a Unidade Gestora e um endereço de e-mail válido para o qual a senha possa\n" +
                                                                        "ser encaminhada.", "Pedido de Recuperação de Senha - Sagres", JOptionPane.ERROR_MESSAGE);
        }
        /**
         * Classe EmailSuporte responsável por enviar o e-mail do processo de
         * recuperação de senha.
         */
        EmailSuporte email = new EmailSuporte(emailUsuario, "Processo de Recuperação de Senha do Usuário "+jTFUsuario.getText()
                                                                       + " da Unidade Gestora " + jCBCodigoUGestora.getSelectedItem().toString() + 
                                                                         "-Sagres Desktop - v"+Principal.VERSAO_SAGRES);
        // getSenhaUsuario queries the user again and returns the stored senha, or "" when it is
        // null or the user is missing.
        email.solicitarSenhaPerdida(jCBCodigoUGestora.getSelectedItem().toString(), jTFUsuario.getText(), getSenhaUsuario());
        
    }//GEN-LAST:event_jBTRecuperarSenhaActionPerformed

    /**
     * Verifica se a Unidade Gestora está acessando pela primeira vez o SAGRES DESKTOP.
     * @param codigoUG
     * @return
     */
    private boolean primeiroAcessoUG(String codigoUG, EntityManager em)
    {
        try
        {
            List<UnidadeGestora> lista = em.createQuery("From UnidadeGestora where codigoUG = '"+codigoUG+"'").getResultList();
            if(lista == null || lista.isEmpty())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch(Exception e)
        {
            registraLog(e, "primeiroAcesso da tela de Login");
        }
        return false;
    }
    
    /**
     * Valida o usuário e a senha.
     * @return
     */
    private boolean loginValido()
    {
        Object obj = jCBCodigoUGestora.getSelectedItem();
        if(obj != null && obj instanceof CodigoUGestora)
        {
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;
            try
            {
                // getSingleResult raises NonUniqueResultException when two rows match; only
                // NoResultException is handled here, so the duplicate case propagates to the
                // caller.
                usuario = (Usuario) entityManager.createQuery("From Usuario where nome = :nome and senha = :senha and unidadeGestora.idCodUGestora = :idCodUGestora")
                        .setParameter("nome", jTFUsuario.getText())
                        .setParameter("senha", String.valueOf(jPFSenha.getPassword()))
                        .setParameter("idCodUGestora", codigoUGestora.getIdCodUGestora()).getSingleResult();
            }
            catch(NoResultException n)
            {
                JOptionPane.showMessageDialog(this, "Atenção! Usuário e/ou senha inválido.", "Dados inválidos...", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Metodo usado para caso o usuário esqueça ou perca sua senha de acesso, o mesmo poderá receber um e-mail de suporte
     * com a sua senha de acesso, caso esteja com o campo "e-mail" cadastrado no Sistema.
     */
    private String getSenhaUsuario()
    {
        Object obj = jCBCodigoUGestora.getSelectedItem();
        if(obj != null && obj instanceof CodigoUGestora)
        {
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;
            try
            {
                usuario = (Usuario) entityManager.createQuery("From Usuario where nome = :nome and unidadeGestora.idCodUGestora = :idCodUGestora")
                        .setParameter("nome", jTFUsuario.getText())
                        .setParameter("idCodUGestora", codigoUGestora.getIdCodUGestora()).getSingleResult();
            }
            catch(NoResultException n)
            {
                JOptionPane.showMessageDialog(this, "Atenção! Este usuário não existe para esta unidade gestora!!", "Usuário não existe", JOptionPane.ERROR_MESSAGE);
                return "";
            }
        }
        // Reached after a successful query or, without a selected unit, with the previous value of
        // usuario.
        String senhaUsuario = usuario.getSenha();
        if(senhaUsuario != null)
        {
            return senhaUsuario;
        }
        return "";
    }
    
    /**
     * Retorna o e-mail do usuário informado na tela de Login para a Unidade Gestora selecionada.
     */
    private String getEmailUsuario()
    {
        Object obj = jCBCodigoUGestora.getSelectedItem();
        if(obj != null && obj instanceof CodigoUGestora)
        {
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;
            try
            {
                usuario = (Usuario) entityManager.createQuery("From Usuario where nome = :nome and unidadeGestora.idCodUGestora = :idCodUGestora")
                        .setParameter("nome", jTFUsuario.getText())
                        .setParameter("idCodUGestora", codigoUGestora.getIdCodUGestora()).getSingleResult();
            }
            catch(NoResultException n)
            {
                JOptionPane.showMessageDialog(this, "Atenção! Este usuário não existe para esta unidade gestora!!", "Usuário não existe", JOptionPane.ERROR_MESSAGE);
                return "";
            }
        }
        String emailUsuario = usuario.getEmail();
        if(emailUsuario != null)
        {
            return emailUsuario;
        }
        return "";
    }
    
    /**
     * Registro de log.
     * @param e
     * @param metodo
     */
    private void registraLog(Exception e, String metodo)
    {
        log.error(getClass().getName() +" - metodo " + metodo, e);
        JOptionPane.showMessageDialog(this, "Atenção! Um erro ao conectar com o banco de dados impediu\n" +
                                            "o sistema de verificar sua base de dados. Entre em contato o suporte técnico.", "Erro...",
                                            JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Exibe todas as Unidades Gestoras Liberadas. Verifica a liberação destas existindo no cadastro do banco Sagres Principal.
     */
    private void carregaComboUGLiberada()
    {
        jTFMensagem.setText("Listando Unidades Gestoras autorizadas... Aguarde!");
        jTFMensagem.repaint();
        List<CodigoUGestora> lista = (List<CodigoUGestora>) entityManager.createQuery("From CodigoUGestora where liberada = true").getResultList();
        
        if(lista == null || lista.isEmpty())
        {
            // Imports only when the CodigoUGestora table is entirely empty; units that exist but
            // are not liberada do not trigger an import.
            verificaPrimeiroAcesso();
            
        }
        else
        {
            DefaultComboBoxModel dcb = new DefaultComboBoxModel();
            for(CodigoUGestora c : lista)
            {
                dcb.addElement(c);
            }
            jCBCodigoUGestora.setModel(dcb);
        }
    }
    
    /**
     * Repeats the liberada query only to choose the status text, after the version check has run.
     */
    private void carregaMensagem()
    {
        jTFMensagem.setText("Listando Unidades Gestoras autorizadas... Aguarde!");
        jTFMensagem.repaint();
        List<CodigoUGestora> lista = (List<CodigoUGestora>) entityManager.createQuery("From CodigoUGestora where liberada = true").getResultList();
        if(lista == null || lista.isEmpty())
        {
            jTFMensagem.setText("Clique no ícone à direita para adicionar a Unidade Gestora.");
            jTFMensagem.repaint();
        }
        else
        {
            
            jTFMensagem.setText("Informe seu usuário e senha.");
            jTFMensagem.repaint();
        }
    }
    
    /**
     * Passing false writes "Aguarde..." into the user field; passing true clears it, so a name
     * typed before a re-enable is lost.
     */
    private void habDesabilita(boolean valor)
    {
        if(!valor)
        {
            jTFUsuario.setText("Aguarde...");
        }
        else
        {
            jTFUsuario.setText("");
        }
        jTFUsuario.setEnabled(valor);
        jPFSenha.setEnabled(valor);
        jBTCadastroUsuario.setEnabled(valor);
        jBTLogin.setEnabled(valor);
        jBTFechar.setEnabled(valor);
        jBTCadUGestora.setEnabled(valor);
        jCBCodigoUGestora.setEnabled(valor);
        jBTRecuperarSenha.setEnabled(valor);
    }
    
    /**
     * Inicia o banco de dados principal, compara se o arquivo local coincide com instalacao ou se o sistema está sendo
     * executado pela primeira vez.
     */
    public void conecta()
    {
        try 
        {
            // Inputs stay disabled for the whole sequence and are re-enabled in the finally block
            // even when a step throws.
            habDesabilita(false);
            jTFMensagem.setText("Conectando à base de dados principal... Aguarde!");
            jTFMensagem.repaint();

            System.out.println("\n conectando ..." + new Date());

            // For SQL Server the database NOME_BANCO + "Desktop" and its TCE schema are created
            // first when absent; the embedded database needs no such step.
            if (configDB.isBancoEmbutido() == true) {
                entityManagerFactory = Persistence.createEntityManagerFactory("startSagresPU", configDB.getParametrosBancoPrincipal());
            } else {
                this.verificarCriarBaseSQLServer(NOME_BANCO + "Desktop", 
                        configDB.getParametrosBancoPrincipal().get("hibernate.connection.url"), 
                                configDB.getParametrosBancoPrincipal().get("hibernate.connection.driver_class"));
                entityManagerFactory = Persistence.createEntityManagerFactory("startSagresPU", configDB.getParametrosBancoPrincipal());
            }
            
            System.out.println("\n conectado ..." + new Date());
            // This manager is the one every query below and every handler later uses.
            entityManager = entityManagerFactory.createEntityManager();
            
            System.out.println("\n Verificando integridade da base ..." + new Date());

            /**
             * Verifica se o banco de dados principal não possui uma inserção simulando o acesso de outras máquinas.
             */
            dbMainOK = verificaUUIDBasePrincipal(entityManager);
            
            carregaComboUGLiberada();
            
            System.out.println("\nVerificando versão do banco ..." + new Date());
            
            // Sets versaoBancoAtual and versaoBancoAtualizacao; if it fails before setting them,
            // the comparison below throws and the catch block reports it.
            verificaAtualizacaoBancoPrincipal();
            
            carregaMensagem();

            
            // Example: a database at "1.8.5" is walked to "1.9", the values differ and UG.zip is
            // re-imported; at "1.9" nothing changes and the import is skipped. A freshly inserted
            // "1.0" also skips it, since UG.zip was just imported as first-access data.
            if (!versaoBancoAtual.equals("1.0") && !versaoBancoAtual.equals(versaoBancoAtualizacao)) {
                System.out.println("\nAtualizando Unidades Gestoras Principais ..." + new Date());
                // Atualiza as UG's Principais
                importarAtualizacaoUG();
            }
            
            

        } catch (Exception e) {
            e.printStackTrace();
            registraLog(e, "Conecta da tela de Login");
        } finally {
            habDesabilita(true);
            jTFUsuario.requestFocus();
            
        }
    }
    
    /**
     * Retorna o diretório LOCK no sistema operacional para verificação da base de dados.
     * @return
     */
    private String getDiretorioLock()
    {
        String diretorio = System.getProperty("user.home") + "/.sys32";
        File dir = new File(diretorio);
        if(!dir.exists() && !dir.mkdir())
        {
            return "";
        }
        return diretorio;
    }
    
    /**
     * Escreve o UUID no arquivo de lock local.
     * 
     * @param fileName
     * @param uuid
     * @return
     */
    private boolean setUUIDFile(String fileName, UUID uuid)
    {
        File arquivo = new File(fileName);
        if(arquivo.exists())
        {
            arquivo.delete();
        }

        if(!arquivo.exists() && uuid != null)
        {
            try {
                FileWriter fw = new FileWriter(arquivo);
                fw.write(uuid.toString());
                fw.close();
                return true;
            }
            catch(Exception ex) {
                log.error("", ex);
                return false;
            }
        }
        return false;
    }
    
    /**
     * Lê o UUID gravado no arquivo de lock local.
     *
     * @param fileName
     * @return
     */
    private UUID getUUIDFile(String fileName)
    {
        File arquivo = new File(fileName);
        if(arquivo.exists())
        {
            try 
            {
                FileReader fr = new FileReader(arquivo);
                BufferedReader br = new BufferedReader(fr);

                String sUUID = br.readLine();

                br.close();
                fr.close();
                if(sUUID == null)
                {
                    return null;
                }
                
                return UUID.fromString(sUUID);
            }
            catch(Exception ex) 
            {
                log.error("", ex);
            }
        }
        return null;
    }
    
    /**
     * Lê o UUID gravado na base de dados.
     * @param em
     * @return
     */
    private UUID getUUIDVersaoBanco(EntityManager em)
    {
        try
        {
            String uuid = (String) em.createNativeQuery("SELECT DISTINCT UUID FROM TCE.VERSAOBANCO").getSingleResult();
            return uuid != null ? UUID.fromString(uuid) : null;
        }
        catch(Exception ex)
        {
            log.error(ex);
            return null;
        }
    }
    
    /**
     * Lê o UUID gravado na base de dados, após passa pela base main (uuid_main).
     * @param em
     * @return
     */
    private UUID getUUIDVersaoBancoMain(EntityManager em)
    {
        try
        {
            String uuid = (String) em.createNativeQuery("SELECT DISTINCT UUID_MAIN FROM TCE.VERSAOBANCO").getSingleResult();
            return uuid != null ? UUID.fromString(uuid) : null;
        }
        catch(Exception ex)
        {
            log.error(ex);
            return null;
        }
    }
    
    /**
     * Escreve o UUID gravado na base de dados.
     * @param em
     * @param uuid
     */
    private void setUUIDVersaoBanco(EntityManager em, UUID uuid)
    {
        EntityTransaction t = em.getTransaction();
        try
        {
            t.begin();
            em.createNativeQuery("UPDATE TCE.VERSAOBANCO SET UUID=:UUID").setParameter("UUID", uuid.toString()).executeUpdate();
            t.commit();
        }
        catch(Exception ex)
        {
            log.error(ex);
            t.rollback();
        }
    }
    
    /**
     * Escreve o UUID gravado na base de dados, antes passa pela base principal.
     * @param em
     * @param uuid
     */
    private void setUUIDVersaoBancoMain(EntityManager em, UUID uuid)
    {
        EntityTransaction t = em.getTransaction();
        try
        {
            t.begin();
            em.createNativeQuery("UPDATE TCE.VERSAOBANCO SET UUID_MAIN=:UUID").setParameter("UUID", uuid.toString()).executeUpdate();
            t.commit();
        }
        catch(Exception ex)
        {
            log.error(ex);
            t.rollback();
        }
    }
    
    /**
     * Escreve o UUID na Unidade Gestora, ainda não enviou a UG para base Sagres.
     * @param em
     * @param o
     * @param uuid
     */
    private void setUUIDUGestora(EntityManager em, CodigoUGestora o, UUID uuid)
    {
        EntityTransaction t = em.getTransaction();
        try
        {
            t.begin();
            em.createNativeQuery("UPDATE TCE.CODIGO_UGESTORA SET UUID=:UUID WHERE NU_UGESTORA=:NUG")
                    .setParameter("NUG", o.getCodigoUG()).setParameter("UUID", uuid.toString()).executeUpdate();
            t.commit();
        }
        catch(Exception ex)
        {
            log.error(ex);
            t.rollback();
        }
        
    }
    
    /**
     * Compara a chave UUID da base principal com a do arquivo de lock local, gerando-a quando ainda não existe.
     * @param emMain
     * @return
     */
    private boolean verificaUUIDBasePrincipal(EntityManager emMain)
    {
        String diretorio = getDiretorioLock();
        String nomeArquivo = "sys322.dll";
        String arquivoLck = diretorio + "/" + nomeArquivo;
        File arquivo = new File(arquivoLck);
        boolean arquivoExiste = arquivo.exists();
        // Queries the main CodigoUGestora table; an error shows a dialog and is treated as "not
        // first access".
        boolean primAcesso = primeiroAcesso();
        uuidDBMain = getUUIDVersaoBanco(emMain);
        uuidDBMain2 = getUUIDVersaoBancoMain(emMain);
        uuidDBMainFile = getUUIDFile(arquivoLck);

        /**
         * Condição que ativa o armazenamento da chave UUID na base global, arquivo de lock local e base local,
         * passando também pela base global.
         */
        if( (primAcesso && !arquivoExiste) || (!primAcesso && (uuidDBMain == null && uuidDBMain2 == null) && !arquivoExiste) )
        {
            uuidDBMain = UUID.randomUUID();
            uuidDBMain2 = uuidDBMain;
            uuidDBMainFile = uuidDBMain;
            setUUIDVersaoBanco(emMain, uuidDBMain);
            setUUIDVersaoBancoMain(emMain, uuidDBMain);
            setUUIDFile(arquivoLck, uuidDBMain);
            return true;
        }
        else if(!primAcesso && arquivoExiste)
        {
            if(uuidDBMain == null || uuidDBMain2 == null || uuidDBMainFile == null)
            {
                return false;
            }
            // Example: database columns A and A with file A give true; columns A and A with file B
            // give false.
            return uuidDBMain.equals(uuidDBMain2) && uuidDBMain2.equals(uuidDBMainFile);
        }
        else if( (!configDB.isBancoEmbutido() && uuidDBMain != null && uuidDBMain2 != null && !arquivoExiste))
        {
            uuidDBMainFile = uuidDBMain;
            setUUIDFile(arquivoLck, uuidDBMain);
            return true;
        }
        return false;
    }
    
    /**
     * Verifica se a chave UUID não foi ou não existe para a Unidade Gestora específica.
     * @param obj
     * @return
     */
    private boolean verificaUUIDBaseUG(EntityManager em, EntityManager emUG, CodigoUGestora obj)
    {
        // A non-null value that is not a valid UUID string throws IllegalArgumentException here,
        // outside the try block, so it reaches the login handler.
        uuidDBMainUG = obj.getUuid() != null ? UUID.fromString(obj.getUuid()) : null;
        uuidDBUG = getUUIDVersaoBanco(emUG);
        uuidDBUGMain = getUUIDVersaoBancoMain(emUG);
        /**
         * Para a primeira importação em uma nova base local de uma Unidade Gestora ainda não enviada para o Sagres.
         */
        if( (uuidDBMain != null) && (uuidDBMainUG == null && uuidDBUG == null && uuidDBUGMain == null) )
        {
            uuidDBUG = UUID.randomUUID();
            uuidDBMainUG = uuidDBUG;
            uuidDBUGMain = uuidDBMain;
            setUUIDVersaoBanco(emUG, uuidDBUG);
            setUUIDVersaoBancoMain(emUG, uuidDBUGMain);
            setUUIDUGestora(em, obj, uuidDBUG);
            return true;
        }
        try
        {
            return uuidDBMain.equals(uuidDBUGMain) && uuidDBMainUG.equals(uuidDBUG);
        }
        catch(Exception ex)
        {
            log.error("Verificando base UG: ", ex);
            return false;
        }
    }
    
    private void verificaPrimeiroAcesso()
    {
        if(primeiroAcesso()) // Verifica se o usuário está acessado o sistema pela primeira vez.
        {
            importarDadosIniciais();
        }
    }
    
    /**
     * Importa as Unidades Gestoras e as Unidades Gestoras administradas contidas no arquivo UG.zip
     * para o banco de dados principal.
     */
    private void importarDadosIniciais()
    {
        jTFMensagem.setText("Este é seu primeiro acesso... Aguarde!");
        jTFMensagem.repaint();
        
        File arqCompactado = new File(NOME_ARQUIVO_UG_ZIP);
        
        File arquivoSelecionado = null;
        
        EntityTransaction transaction = null;
        
        try 
        {
            // Derives the folder by cutting the path at the first occurrence of the file name and
            // doubling backslashes, e.g. C:\app\UG.zip gives C:\\app\\; the .dat files are then
            // read from that folder.
            String diretorioDoArquivoCompactado = arqCompactado.getAbsolutePath().substring(0, arqCompactado.getAbsolutePath().indexOf(arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado.replace("\\", "\\\\");
            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);
            arquivoSelecionado = new File(diretorioDoArquivoCompactado + "CodigoUGestora.dat");
            FileInputStream fis  = new FileInputStream(arquivoSelecionado);
            ObjectInputStream ois = new ObjectInputStream(fis);
            
            transaction = entityManager.getTransaction();
            transaction.begin();
            jTFMensagem.setText("Carregando a base... Aguarde!");
            jTFMensagem.repaint();
            CodigoUGestora codigoUGestora = null;
            // The loop ends only through the EOFException at the end of the stream; each pass
            // reads one unit and persists it after its types.
            while (true) 
            {
                codigoUGestora = null;
                try 
                {
                    codigoUGestora = (CodigoUGestora) ois.readObject();
                    // The description is wrapped in quotes here because isEntidadeExiste inserts
                    // the value into the HQL as given; a description containing a single quote
                    // makes that query fail.
                    if(codigoUGestora.getTipoAdministracao() != null && !isEntidadeExiste("TipoAdministracao", "descricao", "'"+codigoUGestora.getTipoAdministracao().getDescricao()+"'"))
                    {
                        // The id is cleared so the database assigns a new one, and the unit list
                        // read from the file is dropped before the type is persisted as a new row.
                        codigoUGestora.getTipoAdministracao().setIdTipoAdministracao(null);
                        codigoUGestora.getTipoAdministracao().setCodigoUnidadeGestoraList(null);
                        entityManager.persist(codigoUGestora.getTipoAdministracao());
                    }
                    if(codigoUGestora.getTipoDescentralizacao() != null && !isEntidadeExiste("TipoDescentralizacao", "descricao", "'"+codigoUGestora.getTipoDescentralizacao().getDescricao()+"'"))
                    {
                        codigoUGestora.getTipoDescentralizacao().setIdTipoDescentralizacao(null);
                        codigoUGestora.getTipoDescentralizacao().setCodigoUnidadeGestoraList(null);
                        entityManager.persist(codigoUGestora.getTipoDescentralizacao());
                    }
                } catch (EOFException e) 
                {
                    fis.close();
                    ois.close();
                    arquivoSelecionado.delete();
                    
                    //Carregando informações das UGs administradas por cada UG Principal
                    arquivoSelecionado = new File(diretorioDoArquivoCompactado + "CodigoUGestoraAdm.dat");
                    fis  = new FileInputStream(arquivoSelecionado);
                    ois = new ObjectInputStream(fis);
                    
                    CodigoUGestoraAdm codigoUGestoraAdm = null;
                    while(true)
                    {
                        codigoUGestoraAdm = null;
                        try
                        {
                            codigoUGestoraAdm = (CodigoUGestoraAdm) ois.readObject();
                            // Each administered unit has idCodUGestora cleared before it is
                            // persisted.
                            codigoUGestoraAdm.setIdCodUGestora(null);
                        }
                        catch(EOFException e2)
                        {
                            // Commits the units, types and administered units together, then
                            // closes and deletes the second file.
                            transaction.commit();
                            fis.close();
                            ois.close();
                            arquivoSelecionado.delete();
                            break;
                        }
                        entityManager.persist(codigoUGestoraAdm);
                    }
                    break;
                }
                entityManager.persist(codigoUGestora);
            }
        }
        catch (Exception e) 
        {
            log.error("Importando dados iniciais: ", e);
            e.printStackTrace();
            // Any failure, including a missing zip or .dat file, rolls back the whole import.
            entityManager.getTransaction().rollback();
        }
    }
    /**
     * Verifica a existência de alguma atualização recente para a base do sistema.
     */
    private void verificaAtualizacaoBancoPrincipal()
    {
        try
        {
            entityManager.getTransaction().begin();
            VersaoBanco versaoBanco;
            List<VersaoBanco> listaVersao = entityManager.createQuery("From VersaoBanco").getResultList();
            // Without an ORDER BY, which row counts as "first" when there are several is left to
            // the database.
            if(listaVersao.size() > 0)
            {
                versaoBanco = listaVersao.get(0);
                versaoBancoAtual = versaoBanco.getNumero();
                versaoBancoAtualizacao = versaoBanco.getNumero();
            }
            else
            {
                versaoBanco = new VersaoBanco();
                versaoBanco.setNumero("1.0");
                versaoBanco.setDescricao("Instalação do Sistema.");
                // Inserted with native SQL, so versaoBanco is not a managed entity on this path:
                // the renumbering below only changes the local object and the table keeps "1.0".
                entityManager.createNativeQuery("INSERT INTO TCE.VERSAOBANCO(NU_VERSAO, DE_VERSAO) VALUES (:NUM , :DESC)")
                .setParameter("NUM", versaoBanco.getNumero())
                .setParameter("DESC", versaoBanco.getDescricao())
                .executeUpdate();

                versaoBancoAtual = versaoBanco.getNumero();
                versaoBancoAtualizacao = versaoBanco.getNumero();

            // Runs only on this empty-table path and within the transaction begun above; its own
            // rollback on error also discards the inserted version row.
            limparDuplicidade();
            }

                    // On the other path versaoBanco was loaded by a query in this open transaction
                    // and is managed, so the new number and description are written to the table
                    // at commit.
                    if(versaoBanco.getNumero().equals("1.0") || versaoBanco.getNumero().equals("1.0.1"))
                    {
                        versaoBanco.setNumero("1.0.1");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.0.1"))
                    {
                        versaoBanco.setNumero("1.1");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.1"))
                    {
                        versaoBanco.setNumero("1.1.1");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.1.1"))
                    {
                        versaoBanco.setNumero("1.1.2");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.1.2"))
                    {
                        versaoBanco.setNumero("1.2");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.2"))
                    {
                        versaoBanco.setNumero("1.3");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.3"))
                    {
                        versaoBanco.setNumero("1.4");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.4"))
                    {
                        versaoBanco.setNumero("1.5");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.5"))
                    {
                        versaoBanco.setNumero("1.5.1");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.5.1"))
                    {
                        versaoBanco.setNumero("1.5.2");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.5.2"))
                    {
                        versaoBanco.setNumero("1.5.3");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.5.3"))
                    {
                        versaoBanco.setNumero("1.5.4");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.5.4"))
                    {
                        versaoBanco.setNumero("1.6");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.6"))
                    {
                        versaoBanco.setNumero("1.7");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.7"))
                    {
                        versaoBanco.setNumero("1.8");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.8"))
                    {
                        versaoBanco.setNumero("1.8.1");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.8.1"))
                    {
                        versaoBanco.setNumero("1.8.2");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.8.2"))
                    {
                        versaoBanco.setNumero("1.8.3");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.8.3"))
                    {
                        versaoBanco.setNumero("1.8.4");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.8.4"))
                    {
                        versaoBanco.setNumero("1.8.5");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }
                    if(versaoBanco.getNumero().equals("1.8.5"))
                    {
                        versaoBanco.setNumero("1.9");
                        versaoBanco.setDescricao("Atualização do sistema.");
                    }

                // Stores the end of the chain for the comparison in conecta; versaoBancoAtual
                // keeps the starting value.
                versaoBancoAtualizacao = versaoBanco.getNumero();
                entityManager.getTransaction().commit();
        }
        catch(Exception e)
        {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Deletes the administered-unit rows with one fixed code through the main-database manager;
     * like any JPA executeUpdate it needs an active transaction on entityManager.
     */
    private void removeUG()
    {
        try
        {
            entityManager.createNativeQuery("DELETE FROM TCE.CODIGO_UGESTORAADM "
            + "WHERE NU_CODUGESTORAADM = '047005'").executeUpdate();
        }
        catch(Exception e)
        {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Ensures one fixed unit code exists with the explicit id 10000 and an administered-unit row
     * pointing at it. Cases: unit absent, so it is inserted and the administered row added if
     * missing; unit present but administered row absent, so only that row is added; both present,
     * nothing happens. It needs an active transaction on entityManager.
     */
    private void insereUG()
    {
        try
        {
            List<CodigoUGestora> listaUG = entityManager.createQuery("From CodigoUGestora where codigoUG = '143010'").getResultList();
            // The administered row is looked up by both its number and parent id 10000; if the
            // unit exists under another id, the getSingleResult below finds nothing and the
            // exception goes to the catch block.
            List<CodigoUGestoraAdm> listaUGAdm = entityManager.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '143010' and codigoUnidadeGestora.idCodUGestora = 10000").getResultList();
            
            if(listaUG.size() == 0)
            {
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORA(ID_CODUGESTORA,NU_UGESTORA,DE_UGESTORA,ST_SITUACAO,ID_TIPOADMINISTRACAO,ID_TIPODESCENTRALIZACAO) VALUES (:ID_CODUGESTORA , :NU_UGESTORA , :DE_UGESTORA , :ST_SITUACAO , :ID_TIPOADMINISTRACAO , :ID_TIPODESCENTRALIZACAO)")

                        .setParameter("ID_CODUGESTORA", 10000)
                        .setParameter("NU_UGESTORA", "143010")
                        .setParameter("DE_UGESTORA", "Superintendência  de Trânsito e Transportes de Serra Talhada")
                        .setParameter("ST_SITUACAO", 0)
                        .setParameter("ID_TIPOADMINISTRACAO", 1)
                        .setParameter("ID_TIPODESCENTRALIZACAO", 1)

                        .executeUpdate();
        
                if(listaUGAdm.size() == 0)
                {
                    
                    CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '143010' and idCodUGestora = 10000").getSingleResult();
            
                    entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")

                            .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                            .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                            .setParameter("ST_CODUGESTORAADM", 1)
                            .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())

                            .executeUpdate();
                }
                
            }
            else if(listaUGAdm.size() == 0)
            {
                CodigoUGestora cod = (CodigoUGestora) entityManager.createQuery("From CodigoUGestora where codigoUG = '143010' and idCodUGestora = 10000").getSingleResult();
            
                entityManager.createNativeQuery("INSERT INTO TCE.CODIGO_UGESTORAADM(DE_CODUGESTORAADM,NU_CODUGESTORAADM,ST_CODUGESTORAADM,ID_CODUGESTORA) VALUES (:DE_CODUGESTORAADM , :NU_CODUGESTORAADM , :ST_CODUGESTORAADM , :ID_CODUGESTORA)")

                        .setParameter("DE_CODUGESTORAADM", cod.getDescricao())
                        .setParameter("NU_CODUGESTORAADM", cod.getCodigoUG())
                        .setParameter("ST_CODUGESTORAADM", 1)
                        .setParameter("ID_CODUGESTORA", cod.getIdCodUGestora())

                        .executeUpdate();
            }
        }
        catch(Exception e)
        {
            log.error("Verificando atualização banco principal: ", e);
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
    /**
     * Remove todas as UG'S Administrativas.
     */
private void removerUnidadesGestoras(String usuario, String senha, String url, String driver) {
    ManipulaBD mbd = null;
    Statement stm = null;
    try {
        mbd = new ManipulaBD(usuario, senha, url, driver);
        stm = mbd.getConnection().createStatement();
        mbd.executeUpdate("DELETE FROM TCE.CODIGO_UGESTORAADM");
    } catch (SQLException ex) {
        ex.printStackTrace();
    } catch (Exception ex) {
        ex.printStackTrace();
    } finally {
        // When the connection could not be made, stm and mbd are still null; the resulting
        // exception here is caught and ignored, as are close failures.
        try {
            stm.close();
            mbd.desconecta();
        } catch (SQLException ex) {
            
        } catch (Exception ex) {
            
        }
    }
}

    /**
     * Metodo importa uma atualizacao das ugs contidas no arquivo ug.zip
     *
     */
        private void importarAtualizacaoUGAdm() {
        
        File arqCompactado = new File(NOME_ARQUIVO_UG_ZIP);
        
        File arquivoSelecionado = null;
        
        try 
        {   
            String diretorioDoArquivoCompactado = arqCompactado.getAbsolutePath().substring(0, arqCompactado.getAbsolutePath().indexOf(arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado.replace("\\", "\\\\");
            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);
            arquivoSelecionado = new File(diretorioDoArquivoCompactado + "CodigoUGestoraAdm.dat");
            FileInputStream fis  = new FileInputStream(arquivoSelecionado);
            ObjectInputStream ois = new ObjectInputStream(fis);
            
            CodigoUGestoraAdm codigoUGestoraAdm = null;
            // No transaction is begun or committed here; the persisted objects stay pending in
            // entityManager until a transaction on it commits.
            while (true) 
            {
                codigoUGestoraAdm = null;
                try 
                {      codigoUGestoraAdm = (CodigoUGestoraAdm) ois.readObject();
                    // Checks the number alone, across all parents; a number already stored twice
                    // raises NonUniqueResultException, which ends the import through the outer
                    // catch.
                    if (!existeCodigoUgAdm(codigoUGestoraAdm.getNumeroUGAdm(), entityManager)) {
                        
                        // The parent read from the file is swapped for the matching row of this
                        // database, so the persisted row refers to an existing id.
                        codigoUGestoraAdm.setCodigoUnidadeGestora(
                                buscarCodigoUGestora(
                                        codigoUGestoraAdm.getCodigoUnidadeGestora().getCodigoUG(), entityManager));
                        codigoUGestoraAdm.setIdCodUGestora(null);
                        entityManager.persist(codigoUGestoraAdm);
                    }
                }
                catch (EOFException e) 
                {      
                    fis.close();
                    ois.close();
                    arquivoSelecionado.delete();
                    break;
                }
                
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
        
    /**
     * Deletes every administered-unit row through JPA, so it must run inside an active transaction
     * on entityManager; errors are printed and logged only.
     */
    private void removeUGAdministrativa(){
        try {
            entityManager.createNativeQuery("DELETE FROM TCE.CODIGO_UGESTORAADM").executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("Removendo UG Administrativa", ex);
        }
        
    }
        
        /**
         * True when exactly one row has this number; none gives false, and several propagate
         * NonUniqueResultException to the caller.
         */
        private boolean existeCodigoUgAdm(String numeroUGAdm, EntityManager em) {
        
        boolean existeCodigoUgAdm = false;
        try
        {
            CodigoUGestoraAdm codigoUGestoraAdm = (CodigoUGestoraAdm) em.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '" + numeroUGAdm + "'").getSingleResult();
            existeCodigoUgAdm = true;
        }
        catch(NoResultException e)
        {
            existeCodigoUgAdm = false;
        }
        return existeCodigoUgAdm;
    }

        /**
         * Finds the unit with this exact code; when none exists it falls back to the first three
         * characters plus "001", e.g. "204017" looks up "204001". The fallback also uses
         * getSingleResult, so a missing fallback unit throws NoResultException, and a code shorter
         * than three characters throws StringIndexOutOfBoundsException.
         */
        private CodigoUGestora buscarCodigoUGestora(String numeroUGAdm, EntityManager em) {
            
            CodigoUGestora codigoUGestora = null;
            try{
                codigoUGestora = (CodigoUGestora) em.createQuery("From CodigoUGestora where codigoUG = '" + numeroUGAdm + "'").getSingleResult();

            }catch(NoResultException e){
                // Busca a UG principal correspondente (prefixo + "001")
                String numeroUG = numeroUGAdm.substring(0, 3) + "001";

                codigoUGestora = (CodigoUGestora) em.createQuery("From CodigoUGestora where codigoUG = '" + numeroUG + "'").getSingleResult();
            }

            return codigoUGestora;
        }

    /**
     * Metodo usado para verificar se uma determinada entidade existe no banco de dados, antes de persití-la.
     * @param entidade - nome da entidade que terá seus dados verificados
     * @param campo - nome do atributo para verificação de existência desta entidae
     * @param valor - valor em formato string para verificar sua existencia.
     * @return
     */
    private boolean isEntidadeExiste(String entidade, String campo, String valor)
    {
        List lista = entityManager.createQuery("From "+entidade+" where "+campo+" = "+valor+" ").getResultList();
        if(lista != null && lista.size() > 0)
        {
            return true;
        }
        return false;
    }
    
    /**
     * True when the main database has no CodigoUGestora at all, liberada or not; a query error
     * shows the registraLog dialog and returns false.
     */
    private boolean primeiroAcesso()
    {
        try
        {
            List<CodigoUGestora> lista = (List<CodigoUGestora>) entityManager.createQuery("From CodigoUGestora").getResultList();
            if(lista == null || lista.isEmpty())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch(Exception e)
        {
            registraLog(e, "primeiroAcesso da tela de Login");
        }
        return false;
    }
    
    
    /**
     * Recarrega a lista de Unidades Gestoras quando uma Unidade Gestora é cadastrada.
     * @param object
     */
    @Override
    public void getDado(Object object) 
    {
        if(object != null && object instanceof CodigoUGestora)
        {
            carregaComboUGLiberada();
            jTFUsuario.requestFocus();
        }
    }
    
    /**
     * Cria a estrutura de diretórios do usuário.
     */
    private void criarEstrutura(CodigoUGestora codigoUGestora)
    {
        try 
        {
            File diretorio = new File(codigoUGestora.getCodigoUG());
            if(!diretorio.exists()) 
            {
                diretorio.mkdir();
            }

            File dirBanco = new File(diretorio, "Banco");
            if(!dirBanco.exists()) 
            {
                dirBanco.mkdir();
            }

            File dirBackup = new File(diretorio, "Backup");
            if(!dirBackup.exists()) 
            {
                dirBackup.mkdir();
            }

            File dirImportar = new File(diretorio, "Importar");
            if(!dirImportar.exists()) 
            {
                dirImportar.mkdir();
            }

            File dirExportar = new File(diretorio, "Exportar");
            if(!dirExportar.exists()) 
            {
                dirExportar.mkdir();
            }
        }
        catch(Exception ex) 
        {
            JOptionPane.showMessageDialog(this, "Não foi possível criar os diretórios do sistema, entre em contato com o TCE para maiores informações.",
                                                "Erro ao criar diretórios...", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Resolves the unit database URL by replacing {codigoUG} with the selected code and builds a
     * factory for the "SagresPU" unit; returns null without a selected CodigoUGestora.
     */
    private EntityManagerFactory conectaBaseUG()
    {
        Object obj = jCBCodigoUGestora.getSelectedItem();
        
        if(obj != null && obj instanceof CodigoUGestora)
        {
            CodigoUGestora codigoUGestora = (CodigoUGestora) obj;
            
            File diretorio = new File(codigoUGestora.getCodigoUG());
            // Creates the unit folder and its Banco subfolder before the factory is built.
            verificaDiretorioUG(diretorio);

            
            String url = configDB.getParametrosBancoUG().get("hibernate.connection.url");
            url = url.replace("{codigoUG}", codigoUGestora.getCodigoUG());
            // The resolved URL is written back into configDB, so the placeholder is gone
            // afterwards: a later call in the same process keeps the first unit's code in the URL.
            configDB.getParametrosBancoUG().put("hibernate.connection.url", url);
            
            // Disponibiliza a URL e o driver do banco da UG para a classe Principal.
            Principal.URL_BANCO_UG = url;
            Principal.DRIVER_BANCO = configDB.getParametrosBancoUG().get("hibernate.connection.driver_class");
            
            // For SQL Server the unit database NOME_BANCO + "_" + code and its TCE schema are
            // created when missing.
            if (configDB.isBancoEmbutido() == false) {
                this.verificarCriarBaseSQLServer(NOME_BANCO + "_" + codigoUGestora.getCodigoUG(), 
                        configDB.getParametrosBancoUG().get("hibernate.connection.url"), configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
            }
            return Persistence.createEntityManagerFactory("SagresPU", configDB.getParametrosBancoUG());
        }
        return null;
    }
    
    /**
     * Persiste as informaçoes da UG principal e inclui as informações necessárias para o funcionamento do sistema.
     * @param codigoUGestora
     * @param em
     * @return
     */
    private boolean criaBaseUG(CodigoUGestora codigoUGestora, EntityManager em)
    {
        try
        {
            em.getTransaction().begin();
            UnidadeGestora unidadeGestora = new UnidadeGestora();
            unidadeGestora.setCodigoUG(codigoUGestora.getCodigoUG());
            unidadeGestora.setDescricao(codigoUGestora.getDescricao());
            // The reference month and year start equal to the unit's initial month and year taken
            // from the main database.
            unidadeGestora.setMesReferencia(codigoUGestora.getMesInicial());
            unidadeGestora.setAnoReferencia(codigoUGestora.getAnoInicial());

            unidadeGestora.setAnoInicial(codigoUGestora.getAnoInicial());
            unidadeGestora.setMesInicial(codigoUGestora.getMesInicial());
            
            unidadeGestora.setStatusCE("0");
            
            em.persist(unidadeGestora);

            // Copies the administered units from the main database; it queries the main
            // entityManager field, not em.
            gravaUGsAdm(unidadeGestora, em);
            //Importa o arquivo base inicial.
            importarTabelasIniciais(em);
            //Grava um fornecedor padrão.
            gravaFornecedorPadrao(em, unidadeGestora);
            gravaContaBancariaPadrao(em, unidadeGestora);
            gravaPrimeiraVersao(em);
            
            // Cria um usuário de consulta somente leitura para este banco.
            em.createNativeQuery("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.user.SAGRESCONSULTA', 'SAGRESCONSULTA')").executeUpdate();
            em.createNativeQuery("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.database.readOnlyAccessUsers', 'SAGRESCONSULTA')").executeUpdate();
            
            em.getTransaction().commit();

            return true;
        }
        catch(HibernateException h)
        {
            // Both catch blocks show the same dialog and roll back; only this one prints the stack
            // trace.
            h.printStackTrace();
            JOptionPane.showMessageDialog(this, "Não foi possível carregar as tabelas iniciais do sistema.\nContate o Departamento de informática do TCE.",
                                                "Erro ao inicializar", JOptionPane.ERROR_MESSAGE);
            em.getTransaction().rollback();
            return false;
        }
        catch(Exception ex) 
        {
            JOptionPane.showMessageDialog(this, "Não foi possível carregar as tabelas iniciais do sistema.\nContate o Departamento de informática do TCE.",
                                                "Erro ao inicializar", JOptionPane.ERROR_MESSAGE);
            em.getTransaction().rollback();
            return false;
        }
    }
    
    /**
     * Importa os arquivos que contem informações iniciais para o funcionamento do módulo Sagres-Desktop.
     * @param em - objeto responsável por encaminhar as dependências ao banco de dados.
     */
    private void importarTabelasIniciais(EntityManager em) throws Exception
    {   
        //Armazena o arquivo baseInicial.zip para descompactar os arquivos .dat.
        File arqCompactado = new File(NOME_ARQUIVO_BASE_INICIAL_ZIP);
        
        try 
        {
            //Descompacta os arquivos .dat dentro do arquivo baseInicial.zip
            String diretorioDoArquivoCompactado = arqCompactado.getAbsolutePath().substring(0, arqCompactado.getAbsolutePath().indexOf(arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado.replace("\\", "\\\\");
            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);
            //Inicia o método que fará a inserção dos dados contidos nos arquivos .dat dentro do banco da Unidade Gestora.
            importaEntidade(diretorioDoArquivoCompactado + "ClasseImportacao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "ClasseExportacao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoBanco.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoCategoriaEconomica.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoDespesaExtra.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoElementoDespesa.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoFuncao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoModalidadeDespesa.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoNaturezaDespesa.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoReceitaExtra.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoReceitaOrcamentaria.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoSubelemento.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoSubFuncao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "CodigoUF.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "ControleTabela.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAcao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAgentePolitico.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAlteracaoOrcamentaria.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAtoJuridico.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoConciliacao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoContaBancaria.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoCredor.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoDescentralizacao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoDocumentoFiscal.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoEmpenho.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoEstadoCivil.dat",em);
            // inicializa has no branch for TipoFolhaPagamento, TipoFonteRecurso,
            // TipoFonteRecursoOrcamentaria, PlanoConta, TipoRegimePrevidenciario or
            // TipoContribuicao, so those objects are persisted with the field values they were
            // serialized with.
            importaEntidade(diretorioDoArquivoCompactado + "TipoFolhaPagamento.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoFonteRecurso.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoFonteRecursoOrcamentaria.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoModalidadeLicitacao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoAdministracao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoReceitaLancada.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRegistroDespExtra.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRetencao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRetencaoLancada.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoTecnico.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoTransferencia.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoNormaAtualizacao.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoDocumentoBancario.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "PlanoConta.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoRegimePrevidenciario.dat",em);
            importaEntidade(diretorioDoArquivoCompactado + "TipoContribuicao.dat",em);
        } 
        catch (Exception e) 
        {
            log.error("Importando tabelas iniciais: ", e);
            e.printStackTrace();
            throw e;
        }
    }    
    
    /**
     * Zera o ID e as listas de relacionamento das entidades iniciais antes de persisti-las.
     * @param obj - Objeto genérico referente a classe do arquivo inicial
     */
    private void inicializa(Object obj, EntityManager em)
    {
        // Prepares a deserialized reference object for insertion: for the listed types it clears
        // the id so the database assigns a new one and clears the collections read from the file.
        // CodigoElementoDespesa, CodigoReceitaOrcamentaria and CodigoSubelemento keep their ids
        // and only lose their lists; any other class passes through unchanged.
        if(obj instanceof ClasseImportacao)
        {
            ((ClasseImportacao) obj).setId(null);
        }
        else if(obj instanceof ClasseExportacao)
        {
            ((ClasseExportacao) obj).setId(null);
        }
        else if(obj instanceof TipoNormaAtualizacao)
        {
            ((TipoNormaAtualizacao) obj).setIdTipoNormaAtualizacao(null);
        }
        else if(obj instanceof TipoDocumentoBancario)
        {
            ((TipoDocumentoBancario) obj).setIdTipoDocumentoBancario(null);
        }
        else if(obj instanceof CodigoBanco)
        {
            ((CodigoBanco) obj).setIdBanco(null);
            ((CodigoBanco) obj).setCadastroContaList(null);
        }
        else if(obj instanceof CodigoCategoriaEconomica)
        {
            ((CodigoCategoriaEconomica) obj).setIdCodCatEconomica(null);
            ((CodigoCategoriaEconomica) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoDespesaExtra)
        {
            ((CodigoDespesaExtra) obj).setIdCodDespesasExtra(null);
        }
        else if(obj instanceof CodigoElementoDespesa)
        {
            ((CodigoElementoDespesa) obj).setCodigoSubelementoList(null);
            ((CodigoElementoDespesa) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoFuncao)
        {
            ((CodigoFuncao) obj).setIdCodFuncao(null);
            ((CodigoFuncao) obj).setDotacaoList(null);
        }
        else if(obj instanceof ControleTabela)
        {
            ((ControleTabela) obj).setId(null);
        }
        else if(obj instanceof CodigoModalidadeDespesa)
        {
            ((CodigoModalidadeDespesa) obj).setIdModalidadeDespesa(null);
        }
        else if(obj instanceof CodigoNaturezaDespesa)
        {
            ((CodigoNaturezaDespesa) obj).setIdCodNatDespesa(null);
            ((CodigoNaturezaDespesa) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoReceitaExtra)
        {
            ((CodigoReceitaExtra) obj).setIdCodReceitaExtra(null);
        }
        else if(obj instanceof TipoMovimentoContabil)
        {
            ((TipoMovimentoContabil) obj).setIdTipoMovimentoContabil(null);
        }
        else if(obj instanceof CodigoReceitaOrcamentaria)
        {
            ((CodigoReceitaOrcamentaria) obj).setRelacionamentoReceitaOrcamentariaList(null);
        }
        else if(obj instanceof CodigoSubelemento)
        {
            ((CodigoSubelemento) obj).setEmpenhoList(null);
        }
        else if(obj instanceof CodigoSubFuncao)
        {
            ((CodigoSubFuncao) obj).setIdCodSubfuncao(null);
            ((CodigoSubFuncao) obj).setDotacaoList(null);
        }
        else if(obj instanceof CodigoUF)
        {
            ((CodigoUF) obj).setIdCodigoUF(null);
            ((CodigoUF) obj).setAgentePoliticoList(null);
            ((CodigoUF) obj).setFornecedorList(null);
            ((CodigoUF) obj).setTecnicoResponsavelList(null);
        }
        else if(obj instanceof TipoAcao)
        {
            ((TipoAcao) obj).setIdTipoAcao(null);
            ((TipoAcao) obj).setAcaoList(null);
        }
        else if(obj instanceof TipoAdministracao)
        {
            ((TipoAdministracao) obj).setIdTipoAdministracao(null);
            ((TipoAdministracao) obj).setCodigoUnidadeGestoraList(null);
        }
        else if(obj instanceof TipoAgentePolitico)
        {
            ((TipoAgentePolitico) obj).setIdTipoAgentePolitico(null);
            ((TipoAgentePolitico) obj).setAgentePoliticoList(null);
        }
        else if(obj instanceof TipoAlteracaoOrcamentaria)
        {
            ((TipoAlteracaoOrcamentaria) obj).setIdTipoAlteracao(null);
            ((TipoAlteracaoOrcamentaria) obj).setAtualizacaoOrcamentariaList(null);
        }
        else if(obj instanceof TipoAtoJuridico)
        {
            ((TipoAtoJuridico) obj).setIdTipoAtoJuridico(null);
        }
        else if(obj instanceof TipoConciliacao)
        {
            ((TipoConciliacao) obj).setIdTipoConciliacao(null);
            ((TipoConciliacao) obj).setConciliacaoBancariaList(null);
        }
        else if(obj instanceof TipoContaBancaria)
        {
            ((TipoContaBancaria) obj).setIdTipoContaBancaria(null);
            ((TipoContaBancaria) obj).setCadastroContaList(null);
        }
        else if(obj instanceof TipoCredor)
        {
            ((TipoCredor) obj).setIdTipoCredor(null);
            ((TipoCredor) obj).setFornecedorList(null);
        }
        else if(obj instanceof TipoDescentralizacao)
        {
            ((TipoDescentralizacao) obj).setIdTipoDescentralizacao(null);
            ((TipoDescentralizacao) obj).setCodigoUnidadeGestoraList(null);
        }
        else if(obj instanceof TipoDocumentoFiscal)
        {
            ((TipoDocumentoFiscal) obj).setIdTipoDocumento(null);
            ((TipoDocumentoFiscal) obj).setLiquidacaoList(null);
        }
        else if(obj instanceof TipoEmpenho)
        {
            ((TipoEmpenho) obj).setIdTipoEmpenho(null);
            ((TipoEmpenho) obj).setEmpenhoList(null);
        }
        else if(obj instanceof TipoEstadoCivil)
        {
            ((TipoEstadoCivil) obj).setIdTipoEstadoCivil(null);
        }
        else if(obj instanceof TipoLancamento)
        {
            ((TipoLancamento) obj).setIdTipoLancamento(null);
        }
        else if(obj instanceof TipoModalidadeLicitacao)
        {
            ((TipoModalidadeLicitacao) obj).setIdTipoModalidadeLicitacao(null);
            ((TipoModalidadeLicitacao) obj).setEmpenhoList(null);
            ((TipoModalidadeLicitacao) obj).setRestoInscritoList(null);
        }
        else if(obj instanceof TipoReceitaLancada)
        {
            ((TipoReceitaLancada) obj).setIdTipoReceitaLancada(null);
            ((TipoReceitaLancada) obj).setReceitaExtraList(null);
            ((TipoReceitaLancada) obj).setReceitaOrcamentariaList(null);
        }
        else if(obj instanceof TipoRegistroDespExtra)
        {
            ((TipoRegistroDespExtra) obj).setIdAtualizacaoDespExtra(null);
            ((TipoRegistroDespExtra) obj).setDespesaExtraList(null);
        }
        else if(obj instanceof TipoRetencao)
        {
            ((TipoRetencao) obj).setIdTipoRetencao(null);
            ((TipoRetencao) obj).setRetencaoList(null);
            ((TipoRetencao) obj).setRetencaoRestoList(null);
        }
        else if(obj instanceof TipoTransferencia)
        {
            ((TipoTransferencia) obj).setIdTipoTransferencia(null);
        }
        else if (obj instanceof TipoTecnico)
        {
            ((TipoTecnico) obj).setIdTipoTecnico(null);
            ((TipoTecnico) obj).setTecnicoResponsavelList(null);
        }
        else if(obj instanceof TipoRetencaoLancada)
        {
            ((TipoRetencaoLancada) obj).setIdTipoRetencaoLancada(null);
            ((TipoRetencaoLancada) obj).setListRetencao(null);
            ((TipoRetencaoLancada) obj).setListRetencaoResto(null);
        }
    }
    
    /**
     * Método utilizado para importar as entidades do sistema contida nos arquivos do tipo .dat.
     * @param arquivo - nome do arquivo .dat encontrado dentro do arquivo baseInicial.zip
     * @param em - objeto utilizado para encaminhar as dependências ao banco.
     */
    private void importaEntidade(String arquivo, EntityManager em) throws IOException, ClassNotFoundException
    {
        //Contém a referência do arquivo.dat com todas as entidades contidas dentro dele.
        File arquivoSelecionado = null;
        // Declared outside the try so the finally block can close it on every path; the object
        // stream itself is closed only at end of file.
        FileInputStream fis = null;
        try 
        {
            arquivoSelecionado = new File(arquivo);
            fis = new FileInputStream(arquivoSelecionado);
            ObjectInputStream ois = new ObjectInputStream(fis);

            // Reads objects until EOFException; each one is prepared by inicializa and persisted
            // before the next read.
            while(true)
            {
                Object obj = null;
                try
                {
                    //Armazena o objeto, uma referência da entidade.
                    obj = ois.readObject();
                    inicializa(obj, em);
                }
                catch(EOFException e)
                {
                    ois.close();
                    fis.close();
                    break;
                }
                //Persiste o objeto da entidade no banco de dados da UG
                em.persist(obj);
            }
        }
        catch(FileNotFoundException f)
        {
            // Each checked failure is logged, printed and rethrown unchanged, so
            // importarTabelasIniciais stops at the first bad file.
            log.error("Importando entidades: ", f);
            f.printStackTrace();
            throw f;
        }
        catch(IOException i)
        {
            log.error("Importando entidades: ", i);
            i.printStackTrace();
            throw i;
        } 
        catch(ClassNotFoundException c)
        {
            log.error("Importando entidades: ", c);
            c.printStackTrace();
            throw c;
        }
        finally
        {
            if(fis != null)
            {
                // On the normal path the stream was already closed at EOF; closing a
                // FileInputStream again has no effect.
                fis.close();
            }
            if(arquivoSelecionado != null)
            {
                // The extracted .dat file is deleted on every path, including a failed import, so
                // a retry extracts the zip again.
                arquivoSelecionado.delete(); // remove o arquivo temporário.
            }
        }
    }
    
    /**
     * Verifica se a Unidade Gestora já existe no sistema
     * @param codigoUG
     * @return
     */
    private UnidadeGestora pesquisaUnidadeGestora(String codigoUG, EntityManager em)
    {
        try
        {
            return (UnidadeGestora) em.createQuery("From UnidadeGestora where codigoUG = '"+codigoUG+"'").getSingleResult();
        }
        catch(NoResultException n)
        {
            n.printStackTrace();
            JOptionPane.showMessageDialog(this, "Não foi encontrada nenhuma Unidade Gestora com o código pesquisado.", 
                                                "Código não encontrado...", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * Verifica se os diretórios dos arquivos da unidade gestora existem, caso não, eles são criados.
     * @param diretorio
     */
    private void verificaDiretorioUG(File diretorio)
    {
        if(!diretorio.exists()) 
        {
            diretorio.mkdir();
        }
        
        File dirBanco = new File(diretorio, "Banco");
        if(!dirBanco.exists()) 
        {
            dirBanco.mkdir();
        }
    }
  
    /**
     * Cria um fornecedor padrão para folha de pagamento.
     *
     * @param em
     * @param ug
     */
    private void gravaFornecedorPadrao(EntityManager em, UnidadeGestora ug) {
        if (em != null && ug != null) {
            Fornecedor fornecedor = new Fornecedor();
            fornecedor.setAnoReferencia(ug.getAnoReferencia());
            fornecedor.setMesReferencia(ug.getMesReferencia());
            fornecedor.setUnidadeGestora(ug);

            fornecedor.setNome("Folha de Pagamento (Fornecedor Padrão)");

            fornecedor.setMunicipio("Recife");

            CodigoUF codigoUF = (CodigoUF) em.createQuery("From CodigoUF where sigla = 'PE'").getSingleResult();
            TipoCredor tipoCredor = (TipoCredor) em.createQuery("From TipoCredor where numero = 3").getSingleResult();

            fornecedor.setCodigoUF(codigoUF);
            fornecedor.setTipoCredor(tipoCredor);
            fornecedor.setCpfCnpj("00000000000000");

            em.persist(fornecedor);
        } else {
            // A null argument aborts the seeding, since criaBaseUG catches the exception and rolls
            // back.
            throw new IllegalStateException("O EntityManager e a UnidadeGestora informados no parametros "
                    + "devem ser instancias não nulas. Método: gravaFornecedorPadrao"
                    + " Classe: Login.java");
        }
    }
    /**
     * Cria uma conta bancária padrão.
     * @param em
     * @param ug
     * @throws Exception
     */
    private void gravaContaBancariaPadrao(EntityManager em, UnidadeGestora ug) throws Exception
    {
        if(em != null && ug != null)
        {
            CadastroConta cadastroConta = new CadastroConta();
            cadastroConta.setAnoReferencia(ug.getAnoReferencia());
            cadastroConta.setMesReferencia(ug.getMesReferencia());
            cadastroConta.setDescricao("Caixa");
            cadastroConta.setNumeroAgencia("000000");
            cadastroConta.setNumeroConta("000000000000");

            CodigoBanco codigoBanco = (CodigoBanco) em.createQuery("From CodigoBanco where numero = '000'").getSingleResult();
            if(codigoBanco == null)
            {
                throw new Exception("Não foi possível encontrar o banco da conta bancária padrão do sistema.\n"
                        + "Contate o departamento de informática do TCE.");
            }
            TipoContaBancaria tipoContaBancaria = (TipoContaBancaria) em.createQuery("From TipoContaBancaria where numero = 1").getSingleResult();
            if(tipoContaBancaria == null)
            {
                throw new Exception("Não foi possível encontrar o tipo da conta bancária padrão do sistema.\n"
                                   +"Contate o departamento de informática do TCE.");
            }
            cadastroConta.setTipoContaBancaria(tipoContaBancaria);
            cadastroConta.setCodigoBanco(codigoBanco);
            em.persist(cadastroConta);
        }
        else
        {
            throw new IllegalStateException("O EntityManager e a UnidadeGestora informados no parametros "
                                           +"devem ser instancias não nulas. Método: gravaContaBancariaPadrao "
                                           +"Classe: Login.java");
        }
    }
    
    /**
     * Grava a versão inicial do banco de dados da Unidade Gestora.
     * @param em
     */
    private void gravaPrimeiraVersao(EntityManager em)
    {
        VersaoBanco versaoBanco = new VersaoBanco();
        versaoBanco.setNumero("1.0");
        versaoBanco.setDescricao("Instalação do Sistema.");
        em.persist(versaoBanco);
    }
    
    /**
     * Persiste as informações das unidades gestoras administradas pela unidade gestora principal que está
     * sendo cadastrada no banco de dados da Unidade Gestora para o sistema Sagres Desktop.
     * @param unidadeGestora
     * @param em
     * @throws Exception
     */
    private void gravaUGsAdm(UnidadeGestora unidadeGestora, EntityManager em) throws Exception
    {
        List<CodigoUGestoraAdm> lista = entityManager.createQuery("From CodigoUGestoraAdm where codigoUnidadeGestora.codigoUG = '"+unidadeGestora.getCodigoUG()+"'").getResultList();
        for(CodigoUGestoraAdm c : lista)
        {
            UnidadeGestoraAdm unidadeGestoraAdm = new UnidadeGestoraAdm();
            unidadeGestoraAdm.setDescricao(c.getDescricao());
            unidadeGestoraAdm.setNumeroUGAdm(c.getNumeroUGAdm());
            unidadeGestoraAdm.setStatus(c.getStatus());
            unidadeGestoraAdm.setUnidadeGestora(unidadeGestora);
            em.persist(unidadeGestoraAdm);
        }
        
        List<CodigoUGestoraAdm> lista2 = entityManager.createQuery("From CodigoUGestoraAdm where codigoUnidadeGestora.codigoUG like '"+unidadeGestora.getCodigoUG()+"'").getResultList();
        for(CodigoUGestoraAdm c : lista2)
        {
            CodigoUGestoraAdm codigoUGestoraAdm = new CodigoUGestoraAdm();
            codigoUGestoraAdm.setDescricao(c.getDescricao());
            codigoUGestoraAdm.setNumeroUGAdm(c.getNumeroUGAdm());
            codigoUGestoraAdm.setStatus(c.getStatus());
            
            codigoUGestoraAdm.setCodigoUnidadeGestora(c.getCodigoUnidadeGestora());
            codigoUGestoraAdm.setIdCodUGestora(c.getIdCodUGestora());
            
            CodigoUGestora codigoUGestora = new CodigoUGestora();
            codigoUGestora.setCodigoUG(c.getCodigoUnidadeGestora().getCodigoUG());
            codigoUGestora.setDescricao(c.getCodigoUnidadeGestora().getDescricao());
            codigoUGestora.setLiberada(c.getCodigoUnidadeGestora().getLiberada());
            codigoUGestora.setMesReferencia(c.getCodigoUnidadeGestora().getMesReferencia());
            codigoUGestora.setAnoInicial(c.getCodigoUnidadeGestora().getAnoInicial());
            codigoUGestora.setIdCodUGestora(c.getCodigoUnidadeGestora().getIdCodUGestora());
            codigoUGestora.setSerial(c.getCodigoUnidadeGestora().getSerial());
            
            em.merge(codigoUGestora);
            em.merge(codigoUGestoraAdm);
        }
    }
    /**
     * Verifica se a Unidade Gestora possui algum usuário administrador cadastrado no sistema. Siginifica que só
     * ele pode cadastrar novos usuários, se não possuir então qualquer pessoa poderá cadastrar outro usuário.
     * @param ug
     * @return
     */
    private boolean ugPossuiAdministrador(CodigoUGestora ug)
    {
        List lista = null;
        try 
        {    
            lista = entityManager.createQuery("From Usuario where nivel = 'Administrador' and unidadeGestora.codigoUG = '"+ug.getCodigoUG()+"'").getResultList();
            
        } catch (Exception ex) 
        {
            lista = null;
        }
        if(lista != null && !lista.isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * Creates the SQL Server database and its TCE schema when missing. The URL is cut right after
     * "databaseName=" (13 characters) and "master" appended, so
     * "...;databaseName=Sagres2020Desktop" is checked through "...;databaseName=master"; anything
     * after the original database name is dropped for this check. The URL must contain
     * "databaseName=".
     */
    private void verificarCriarBaseSQLServer (String nomeBase, String url, String driver) {
        String urlTmp = url;
        url = url.substring(0, url.indexOf("databaseName=")+13);
        url = url + "master";
        try {
            ManipulaBD mBD = new ManipulaBD(USUARIO_BANCO, SENHA_BANCO, url, driver);
            // The database name is concatenated into the query text; a name already present in
            // sys.databases leaves everything untouched.
            mBD.consulta("select name from sys.databases where name = '" + nomeBase + "'");
            if (mBD.getRs().next() != true) {
                mBD.criaBase_Tabela("create database [" + nomeBase + "]");
                mBD.desconecta();
                url = urlTmp;
                // The schema must be created while connected to the new database itself, hence the
                // second connection with the original URL.
                mBD = new ManipulaBD(USUARIO_BANCO, SENHA_BANCO, url, driver);
                mBD.criaBase_Tabela("create schema TCE");
                mBD.desconecta();
            }
        } catch (SQLServerException e) {
            // Errors are only printed; the factory creation that follows is what reports a
            // database that still does not exist.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
   /**
    * Updates the main database from UG.zip in one transaction: units whose code is not yet stored
    * are added, with their administration type when its description is new; then, for every stored
    * unit, the administered units listed for its code in the zip are added when that number is not
    * yet linked to it. Any failure rolls back all of it.
    */
   private void importarAtualizacaoUG()
    {
        File arqCompactado = new File(NOME_ARQUIVO_UG_ZIP);
        
        File arquivoSelecionado = null;
        File arquivoSelecionadoUgAdm = null;
        
        try 
        {
            entityManager.getTransaction().begin();
            String diretorioDoArquivoCompactado = arqCompactado.getAbsolutePath().substring(0, arqCompactado.getAbsolutePath().indexOf(arqCompactado.getName()));
            diretorioDoArquivoCompactado = diretorioDoArquivoCompactado.replace("\\", "\\\\");
            Zipper zip = new Zipper();
            zip.descompacta(arqCompactado, diretorioDoArquivoCompactado);
            arquivoSelecionado = new File(diretorioDoArquivoCompactado + "CodigoUGestora.dat");
            FileInputStream fis = new FileInputStream(arquivoSelecionado);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Both files are opened up front; the administered-unit stream is read in one go only
            // after the unit file ends.
            arquivoSelecionadoUgAdm  = new File(diretorioDoArquivoCompactado + "CodigoUGestoraAdm.dat");
            FileInputStream fisUgAdm = new FileInputStream(arquivoSelecionadoUgAdm);
            ObjectInputStream oisUgAdm = new ObjectInputStream(fisUgAdm);
            
            CodigoUGestora codigoUGestora = null;
            while (true)  {
                codigoUGestora = null;
                try {
                    codigoUGestora = (CodigoUGestora) ois.readObject();
                    if(codigoUGestora.getTipoAdministracao() != null && !isEntidadeExiste("TipoAdministracao", "descricao", "'"+codigoUGestora.getTipoAdministracao().getDescricao()+"'"))
                    {
                        codigoUGestora.getTipoAdministracao().setIdTipoAdministracao(null);
                        codigoUGestora.getTipoAdministracao().setCodigoUnidadeGestoraList(null);
                        entityManager.persist(codigoUGestora.getTipoAdministracao());
                    }
                } catch (EOFException e) 
                {     
                    // Runs after the new units were persisted in this transaction, so the reloaded
                    // list includes them with their database ids.
                    listaUgsPrincipais = pesquisaUGsPrincipais(entityManager);
                    System.out.println("\nAtualizando Unidades Gestoras Administradas ..." + new Date());
                    // Atualiza as UG's Admistradas por cada Unidade Principal já existentes no banco
                    preencheListaUgsAdm(oisUgAdm);
                    for(CodigoUGestora ugPrincipal : listaUgsPrincipais) 
                    {
                        // Pesquisa as lista de UG's Administradas
                        List<CodigoUGestoraAdm> listUgsAdmPorPrincipal = procuraUGsAdmPorPrincipal(ugPrincipal);
                        if(listUgsAdmPorPrincipal != null && !listUgsAdmPorPrincipal.isEmpty()) 
                        {
                            //Persiste as lista de UG's Administradas, ainda não existentes
                            for(CodigoUGestoraAdm codigoUGestoraAdm : listUgsAdmPorPrincipal) 
                            {
                               // Matching uses the number and the database id of this unit, so the
                               // same number may be added under several different units.
                               if(!existeCodigoUgAdm(codigoUGestoraAdm.getNumeroUGAdm(), ugPrincipal, entityManager))
                               {
                                    CodigoUGestoraAdm codUgAdm = new CodigoUGestoraAdm();
                                    codUgAdm.setDescricao(codigoUGestoraAdm.getDescricao());
                                    codUgAdm.setNumeroUGAdm(codigoUGestoraAdm.getNumeroUGAdm());
                                    codUgAdm.setStatus(codigoUGestoraAdm.getStatus());
                                    // The new row points at the unit row of this database, not at
                                    // the parent object read from the file.
                                    codUgAdm.setCodigoUnidadeGestora(ugPrincipal);
                                    entityManager.persist(codUgAdm);
                               }
                            }
                        }
                    }
                    
                    // Commits before closing the streams; the extracted files are deleted
                    // afterwards.
                    entityManager.getTransaction().commit();
                    fisUgAdm.close();
                    fis.close();
                    ois.close();
                    oisUgAdm.close();
                    arquivoSelecionado.delete();
                    arquivoSelecionadoUgAdm.delete();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read errors other than end of file are rethrown to the outer catch, which
                    // rolls back the transaction.
                    throw e;
                }
                // A unit is persisted only when no row with its code exists; this runs after the
                // read succeeded, and the EOF path leaves the loop before reaching it.
                if(!isEntidadeExiste("CodigoUGestora", "codigoUG", "'"+codigoUGestora.getCodigoUG()+"'"))
                {
                    entityManager.persist(codigoUGestora);
                }
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            entityManager.getTransaction().rollback();
        }
    }
   
   /**
    * True when this number is already linked to the given unit id; several matching rows are also
    * treated as existing, after printing the exception.
    */
   private boolean existeCodigoUgAdm(String numeroUGAdm, CodigoUGestora ugPrincipal, EntityManager em)
    {
        boolean existeCodigoUgAdm = false;
        try
        {
            CodigoUGestoraAdm codigoUGestoraAdm = (CodigoUGestoraAdm) em.createQuery("From CodigoUGestoraAdm where numeroUGAdm = '" + numeroUGAdm + "' AND codigoUnidadeGestora = "+ ugPrincipal.getIdCodUGestora() ).getSingleResult();
            existeCodigoUgAdm = true;
        }
        catch(NoResultException e)
        {
            existeCodigoUgAdm = false;
        }
        catch(NonUniqueResultException s)
        {
            s.printStackTrace();
            existeCodigoUgAdm = true;
        }
        return existeCodigoUgAdm;
    }
   
    /**
     * Returns every unit of the given database ordered by description; an empty table gives an
     * empty list.
     */
    public List<CodigoUGestora> pesquisaUGsPrincipais(EntityManager em) 
    {
        List<CodigoUGestora> listaRetorno = new ArrayList<CodigoUGestora>();
        try
        {
            listaRetorno  = em.createQuery("From CodigoUGestora ORDER BY descricao").getResultList();
        }
        catch(NoResultException e)
        {
            
        }
        return listaRetorno;
    }

   /**
    * Picks from listaUgsAdm the entries whose parent code equals this unit's code, e.g. entries
    * with parents X, Y, X give two results for unit X; an empty list yields an empty result.
    */
   private List<CodigoUGestoraAdm> procuraUGsAdmPorPrincipal(CodigoUGestora ugPrincipal)
    {
        List<CodigoUGestoraAdm> listaUgAdmRetorno = new ArrayList<CodigoUGestoraAdm>();
        if(listaUgsAdm != null && !listaUgsAdm.isEmpty())
        {
            //percorre a lista de ugsAdm importadas do UG.zip
            for(CodigoUGestoraAdm codigoUGestoraAdm : listaUgsAdm)
            {
                if(codigoUGestoraAdm.getCodigoUnidadeGestora().getCodigoUG().equals(ugPrincipal.getCodigoUG()))
                {
                    listaUgAdmRetorno.add(codigoUGestoraAdm);
                }
            }
        }
        return listaUgAdmRetorno;
    }
   
     /**
      * Appends every object of the stream to listaUgsAdm until end of file; an object of another
      * class raises ClassCastException to the caller. The stream is left open for the caller to
      * close.
      */
     private void preencheListaUgsAdm(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        try
        {
            while(true)
            {
                CodigoUGestoraAdm codigoUGestoraAdm = (CodigoUGestoraAdm) ois.readObject();
                listaUgsAdm.add(codigoUGestoraAdm);
            }
        }
        catch(EOFException e)
        {
            // fim do arquivo: leitura concluída
        }
    }
     
     /**
      * Returns the first VersaoBanco row of the given database, or null when the table is empty.
      */
     private VersaoBanco retornaVersaoBancoUG(EntityManager em)
    {
        VersaoBanco versaoBanco = null;
        try
        {
            List listaVersao = em.createQuery("FROM VersaoBanco").getResultList();
            
            if(listaVersao.size() > 0)
            {
                versaoBanco = (VersaoBanco) listaVersao.get(0);
            }
        }
        catch(NoResultException e)
        {
            
        }
        return versaoBanco;
    }

    /**
     * Trata os eventos de teclado do campo de usuário na tela de Login (tecla F11).
     */
    private class KeyEvents implements KeyListener 
    {
        @Override
        public void keyPressed(KeyEvent e) 
        {
            switch(e.getKeyCode()) 
            {
                case KeyEvent.VK_F11:
                {
                    // dbUGOk becomes true only after a login reached verificaUUIDBaseUG, so before
                    // any login the first half of this test is false.
                    if((dbMainOK && dbUGOk) || !jTFUsuario.getText().equals("")) 
                    {
                        return;
                    }
                    break;
                }
            }
        }
        @Override
        public void keyTyped(KeyEvent e)
        {
            
        }
        @Override
        public void keyReleased(KeyEvent e)
        {
            
        }
    }
    
    /**
     * Inicia o Sagres Desktop: exibe a tela de Login e conecta ao banco principal.
     */
    public static void main(String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                Login login = new Login();
                login.setVisible(true);
                login.conecta();
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBTCadUGestora;
    private javax.swing.JButton jBTCadastroUsuario;
    private javax.swing.JButton jBTFechar;
    private javax.swing.JButton jBTLogin;
    private javax.swing.JButton jBTRecuperarSenha;
    /**
     * Holds CodigoUGestora items; its model is replaced whenever carregaComboUGLiberada finds
     * liberada units.
     */
    private javax.swing.JComboBox jCBCodigoUGestora;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPasswordField jPFSenha;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Status line written by conecta, the login handler and the other handlers.
     */
    private javax.swing.JTextField jTFMensagem;
    private javax.swing.JTextField jTFUsuario;
    // End of variables declaration//GEN-END:variables
}
