/*
 * Maps one row of the TCE.ClasseImportacao table, the list of classes that can be imported, and
 * also holds the result of the last import run so a screen can show it. The five @Transient fields
 * are never stored. Four of their setters report each change through the inherited changeSupport,
 * so a bound view can refresh; idExibicao is set without any event. Hashing and equality depend
 * only on id, so an instance's hash changes when the id is assigned or reset.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Classe importada dos arquivos texto da UG (carregada do baseInicial.zip; o Login zera o id antes de
 * persistir). nome é o nome simples da entidade, nomeArquivo o final do nome do arquivo
 * (&lt;UG&gt;&lt;MM&gt;&lt;AAAA&gt;&lt;nomeArquivo&gt;), periodo em que é importada ("mensal", "anual",
 * "anual/mensal", "mensal/final anual", "final anual") e indicadorImportacao "S" quando ativa.
 * Os campos transientes são o resultado da importação exibido na tela.
 */
@Entity
@Table(name = "ClasseImportacao", schema = "TCE")
public class ClasseImportacao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ClasseImportacao", nullable = false)
    private Integer id;
    @NotEmpty(message = "O nome da classe é de preenchimento obrigatório.")
    @Length(max = 100, message = "O nome da classe pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "nm_Classe", nullable = false, length = 100)
    private String nome;
    @NotEmpty(message = "O nome do arquivo é de preenchimento obrigatório.")
    @Length(max = 100, message = "O nome do arquivo pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "nm_Arquivo", nullable = false, length = 100)
    private String nomeArquivo;
    /**
     * The longest period label listed in the class comment, "mensal/final anual", is 18
     * characters, which fits within the 20 allowed here.
     */
    @NotEmpty(message = "O período de importação é de preenchimento obrigatório.")
    @Length(max = 20, message = "O período de importação pode ter no máximo 20 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Periodo", nullable = false, length = 20)
    private String periodo;
    /**
     * This field is nullable and has no accessor. It is filled only by the six-argument
     * constructor or by the provider when it loads a row.
     */
    @Column(name = "nu_OrdemImportacao")
    private Integer ordemImportacao;
    @Length(max = 1, message = "O indicador de importação deve ter 1 caracter.")
    @Column(name = "st_Importacao", length = 1)
    private String indicadorImportacao;

    // Resultado da importação (não persistido).
    @Transient
    private int registrosLidos;
    @Transient
    private String situacao;
    @Transient
    private String valor;
    @Transient
    private String informacoes;
    @Transient
    private int idExibicao;

    public ClasseImportacao() {
    }

    /**
     * Sets every persistent field, including id. The transient result fields keep their defaults,
     * which are 0 for the ints and null for the strings.
     */
    public ClasseImportacao(Integer id, String nome, String nomeArquivo, String periodo, Integer ordemImportacao,
            String indicadorImportacao) {
        this.id = id;
        this.nome = nome;
        this.nomeArquivo = nomeArquivo;
        this.periodo = periodo;
        this.ordemImportacao = ordemImportacao;
        this.indicadorImportacao = indicadorImportacao;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public String getPeriodo() {
        return periodo;
    }

    public int getRegistrosLidos() {
        return registrosLidos;
    }

    public void setRegistrosLidos(int registrosLidos) {
        // The previous value is saved before the assignment so the "registrosLidos" event can
        // carry both the old and the new count.
        int oldValue = this.registrosLidos;
        this.registrosLidos = registrosLidos;
        changeSupport.firePropertyChange("registrosLidos", oldValue, registrosLidos);
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        String oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        String oldValue = this.valor;
        this.valor = valor;
        changeSupport.firePropertyChange("valor", oldValue, valor);
    }

    public String getInformacoes() {
        return informacoes;
    }

    public void setInformacoes(String informacoes) {
        String oldValue = this.informacoes;
        this.informacoes = informacoes;
        changeSupport.firePropertyChange("informacoes", oldValue, informacoes);
    }

    public int getIdExibicao() {
        return idExibicao;
    }

    /**
     * Unlike the four other result setters, this one fires no property change, so listeners are
     * not told when the display id changes.
     */
    public void setIdExibicao(int idExibicao) {
        this.idExibicao = idExibicao;
    }

    @Override
    public int hashCode() {
        // Adds the id's hash to 0. Integer hashes to its own value, so id 7 gives 7, and an
        // instance whose id is null gives 0.
        int hash = 0;
        hash += (getId() != null ? getId().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Uses instanceof, so null or any other type returns false. Two instances whose ids are
        // both null compare equal, whatever their names or files.
        if (!(object instanceof ClasseImportacao)) {
            return false;
        }
        ClasseImportacao other = (ClasseImportacao) object;
        if ((this.getId() == null && other.getId() != null) || (this.getId() != null && !this.getId().equals(other.getId()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns nome itself, so an instance with no name yields null, not the text "null".
        return this.getNome();
    }

}
